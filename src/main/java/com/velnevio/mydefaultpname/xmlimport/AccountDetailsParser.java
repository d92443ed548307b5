package com.velnevio.mydefaultpname.xmlimport;

import android.content.Context;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.utils.IntentFactory;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A SAX parser for parsing and deserializing the
 * account details XML feed.
 */
public final class AccountDetailsParser
	extends ConferenceXmlHandler {

	/** Whether we are parsing an account details entry. */
	private boolean inAccountDetails = false;
	/** Whether we are parsing an account error entry. */
	private boolean inAccountErrors = false;
	/** The current account details entry that we are building up. */
	private AccountDetails accountDetails = new AccountDetails();
	/** The account errors occurred during the parsing process. */
	private String accountErrors = null;
	/** The object that manages account details information and modification. */
	private Dao<AccountDetails, Integer> accountDao = null;

	/**
	 * Creates a new instance for parsing the account details XML
	 * feed.
	 *
	 * @param context The application <code>Context</code>
	 * @param theConference The <code>Conference</code> for which this parser applies
	 */
	public AccountDetailsParser(final Context context,
		final Conference theConference) {
		super(context, theConference);
	}

	/**
	 * Gets the String of account errors.
	 * @return The String of account errors.
	 */
	public String getAccountErrors() {
		// A null error string stays null instead of being passed to decode.
		if (accountErrors == null) {
			return null;
		} else {
			return IntentFactory.decode(accountErrors);
		}
	}

	/**
	 * Gets the AccountDetails object.
	 * @return The AccountDetails object.
	 */
	public AccountDetails getAccountDetails() {
		return accountDetails;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();

		// A fresh entry per document, so a reused parser does not carry fields from an earlier
		// feed.
		accountDetails = new AccountDetails();
		accountDao = daoHelper.getAccountDao();
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void startElement(final String uri, final String localName,
		final String qName, final Attributes attributes)
		throws SAXException {

		if (localName.equals("AccountDetails")) {
			inAccountDetails = true;
		} else if (localName.equals("accountErrors")) {
			inAccountErrors = true;
		}
	}

	@Override
	public void endElement(final String namespaceURI, final String localName,
		final String qName) throws SAXException {
		String temp = buffer.toString();
		buffer.setLength(0);

		if (localName.equals("AccountDetails")) {
			inAccountDetails = false;

			// The record is only written when no accountErrors element came before the closing
			// AccountDetails tag, so error text must precede it in the feed to block the save.
			if (StringUtils.isEmpty(accountErrors)) {
				try {
					// Any stored row for this event and client is read first, so that user data
					// can be carried over into the new entry before the old row is deleted.
					QueryBuilder<AccountDetails, Integer> qb = accountDao.queryBuilder();
					qb.where().eq("appEventID", conference.getEventId()).and().eq("appClientID", conference.getClientId());
					AccountDetails doubleCheck = accountDao.queryForFirst(qb.prepare());

					if (doubleCheck != null) {
						// The order matters: user data is copied from the stored row before that
						// row is deleted, otherwise it would be lost.
						AccountDetails.copyUserData(accountDetails, doubleCheck);
						accountDao.delete(doubleCheck);
					}

					// The app IDs are always overwritten with the conference IDs, while the
					// account IDs fall back to them only when the feed left them null.
					accountDetails.setAppClientID(conference.getClientId());
					accountDetails.setAppEventID(conference.getEventId());
					if (accountDetails.getAccountEventID()==null) accountDetails.setAccountEventID(conference.getEventId());
					if (accountDetails.getAccountClientID()==null)accountDetails.setAccountClientID(conference.getClientId());

					// If the new entry cannot be written, the stored row is put back and the
					// database failure is reported to the caller.
					try {
						accountDao.create(accountDetails);
					} catch (SQLException e) {
						if (doubleCheck != null) {
							accountDao.create(doubleCheck);
						}
						throw e;
					}
				} catch (SQLException e) {
					throw new SAXException(e);
				}
			}
		} else if (localName.equals("accountErrors")) {
			accountErrors = temp;
		} else {
			// Child elements outside an AccountDetails element are ignored.
			if (inAccountDetails) {
				setProperty(accountDetails, localName, temp);
			}
		}
	}

}
