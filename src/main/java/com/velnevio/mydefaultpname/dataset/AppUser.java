package com.velnevio.mydefaultpname.dataset;

import android.telephony.PhoneNumberUtils;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * A stored user account record, keyed by accountID and scoped by client and event.
 */
public class AppUser implements Serializable {

	/**
	 * Generated Serial Version
	 */
	private static final long serialVersionUID = 2468234244946322179L;
	/**
	 * accountID is the primary key, so saving with the same ID replaces the existing row.
	 */
	@DatabaseField(id = true, columnName = "accountID")
	private String accountID = null;
	@DatabaseField(columnName = "accountUNIXstamp")
	private String accountUNIXstamp = null;
	@DatabaseField(columnName = "firstName")
	private String firstName = null;
	@DatabaseField(columnName = "lastName")
	private String lastName = null;
	@DatabaseField(columnName = "position")
	private String position = null;
	@DatabaseField(columnName = "organization")
	private String organization = null;
	@DatabaseField(columnName = "city")
	private String city = null;
	@DatabaseField(columnName = "state")
	private String state = null;
	@DatabaseField(columnName = "country")
	private String country = null;
	@DatabaseField(columnName = "officePhone")
	private String officePhone = null;
	@DatabaseField(columnName = "cellPhone")
	private String cellPhone = null;
	@DatabaseField(columnName = "email")
	private String email = null;
	@DatabaseField(columnName = "photo")
	private String photo = null;
	@DatabaseField(columnName = "shareStatus")
	private String shareStatus = null;
	/**
	 * The column default of "0" applies when the row is created, though the Java field starts as
	 * null.
	 */
	@DatabaseField(columnName = "bookmarked", defaultValue = "0")
	private String bookmarked = null;
	/**
	 * Defaults to "0" in the table.
	 */
	@DatabaseField(columnName = "addedToContacts", defaultValue = "0")
	private String addedToContacts = null;
	/**
	 * Client and event IDs cannot be null, so they must be set before the record is saved.
	 */
	@DatabaseField(columnName = "appEventID", canBeNull = false)
	private String appEventID = null;
	@DatabaseField(columnName = "appClientID", canBeNull = false)
	private String appClientID = null;
	/**
	 * Defaults to "0" in the table.
	 */
	@DatabaseField(columnName = "sharedByPermission", defaultValue = "0")
	private String sharedByPermission = null;

	/**
	 * Gets the account ID.
	 * 
	 * @return Returns the accountID.
	 */
	public String getAccountID() {
		return accountID;
	}

	/**
	 * Sets the account ID.
	 * @param accountID
	 *            The accountID to set.
	 */
	public void setAccountID(String accountID) {
		this.accountID = accountID;
	}

	/**
	 * Gets the accountUNIX stamp.
	 * @return Returns the accountUNIXstamp.
	 */
	public String getAccountUNIXstamp() {
		return accountUNIXstamp;
	}

	/**
	 * Sets the AccountUNIXstamp.
	 * @param accountUNIXstamp
	 *            The accountUNIXstamp to set.
	 */
	public void setAccountUNIXstamp(String accountUNIXstamp) {
		this.accountUNIXstamp = accountUNIXstamp;
	}

	/**
	 * Gets the first name.
	 * @return Returns the firstName.
	 */
	public String getFirstName() {
		return firstName;
	}

	/**
	 * Sets the first name.
	 * @param firstName
	 *            The firstName to set.
	 */
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	/**
	 * Gets the last name.
	 * @return Returns the lastName.
	 */
	public String getLastName() {
		return lastName;
	}

	/**
	 * Sets the last name of the user
	 * @param lastName
	 *            The lastName to set.
	 */
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	/**
	 * Gets the position of the user.
	 * @return Returns the position.
	 */
	public String getPosition() {
		return position;
	}

	/**
	 * Sets the position of the user.
	 * @param position
	 *            The position to set.
	 */
	public void setPosition(String position) {
		this.position = position;
	}

	/**
	 * Gets the organization.
	 * 
	 * @return Returns the organization.
	 */
	public String getOrganization() {
		return organization;
	}

	/**
	 * Sets the organization of the user.
	 * 
	 * @param organization
	 *            The organization to set.
	 */
	public void setOrganization(String organization) {
		this.organization = organization;
	}

	/**
	 * Gets the city.
	 * 
	 * @return Returns the city.
	 */
	public String getCity() {
		return city;
	}

	/**
	 * Sets the city.
	 * 
	 * @param city
	 *            The city to set.
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 *  Gets the user's state.
	 * 
	 * @return Returns the state.
	 */
	public String getState() {
		return state;
	}

	/**
	 * Sets the user's state.
	 * 
	 * @param state
	 *            The state to set.
	 */
	public void setState(String state) {
		this.state = state;
	}

	/**
	 * Gets the user's country
	 * 
	 * @return Returns the country.
	 */
	public String getCountry() {
		return country;
	}

	/**
	 * Sets the user's country
	 * 
	 * @param country
	 *            The country to set.
	 */
	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * Gets the user's office phone number
	 * 
	 * @return Returns the officePhone.
	 */
	public String getOfficePhone() {
		// Returns the number formatted by Android's PhoneNumberUtils, not the value as stored, so
		// what is read back can differ from what was set.
		return officePhone == null ? null : PhoneNumberUtils.formatNumber(officePhone);
	}

	/**
	 * Sets the user's office phone number
	 * 
	 * @param officePhone
	 *            The officePhone to set.
	 */
	public void setOfficePhone(String officePhone) {
		// The raw value is stored without formatting; formatting is applied only on read.
		this.officePhone = officePhone;
	}

	/**
	 * Gets the user's cellular phone number.
	 * @return Returns the cellPhone.
	 */
	public String getCellPhone() {
		// Formatted on read in the same way as the office phone.
		return cellPhone == null ? null : PhoneNumberUtils.formatNumber(cellPhone);
	}

	/**
	 * @param cellPhone
	 *            The cellPhone to set.
	 */
	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	/**
	 * @return Returns the email.
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @param email
	 *            The email to set.
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @return Returns the photo.
	 */
	public String getPhoto() {
		return photo;
	}

	/**
	 * @param photo
	 *            The photo to set.
	 */
	public void setPhoto(String photo) {
		this.photo = photo;
	}

	/**
	 * @return Returns the shareStatus.
	 */
	public String getShareStatus() {
		return shareStatus;
	}

	/**
	 * @param shareStatus
	 *            The shareStatus to set.
	 */
	public void setShareStatus(String shareStatus) {
		this.shareStatus = shareStatus;
	}

	/**
	 * @return Returns the bookmarked.
	 */
	public String getBookmarked() {
		return bookmarked;
	}

	/**
	 * @param bookmarked
	 *            The bookmarked to set.
	 */
	public void setBookmarked(String bookmarked) {
		this.bookmarked = bookmarked;
	}

	/**
	 * @return Returns the addedToContacts.
	 */
	public String getAddedToContacts() {
		return addedToContacts;
	}

	/**
	 * @param addedToContacts
	 *            The addedToContacts to set.
	 */
	public void setAddedToContacts(String addedToContacts) {
		this.addedToContacts = addedToContacts;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appeventid) {
		appEventID = appeventid;
	}

	public String getAppClientID() {
		return appClientID;
	}

	public void setAppClientID(String appclientid) {
		appClientID = appclientid;
	}

	public String getSharedByPermission() {
		return sharedByPermission;
	}

	public void setSharedByPermission(String sharedByPermission) {
		this.sharedByPermission = sharedByPermission;
	}
}
