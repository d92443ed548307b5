/*
 * onCreate fills five text fields from the account that BaseActivity provides. save checks the
 * trimmed names and copies all five trimmed values back into that account object. It then writes
 * the account through a short-lived AccountDao and either opens home or just finishes. Both
 * methods share the field references, so save relies on onCreate having run with the basic_profile
 * layout.
 */
package com.velnevio.mydefaultpname.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.utils.IntentFactory;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.sbi2016.R;

/**
 * Edits the account's own registration details (name, e-mail, organization, position) and saves
 * them with the account. With the "justFinish" extra the screen goes back to its caller when
 * saved; otherwise it goes on to the event's home screen.
 */
public class BasicProfileActivity extends BaseActivity {

	private EditText firstNameField = null;
	private EditText lastNameField = null;
	private EditText emailField = null;
	private EditText organizationField = null;
	private EditText positionField = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basic_profile);

		AccountDetails account = getAccountDetails();
		firstNameField = (EditText) findViewById(R.id.first_name_et);
		// A null stored value shows as an empty field.
		firstNameField.setText(account.getAccountFirstName());
		lastNameField = (EditText) findViewById(R.id.last_name_et);
		lastNameField.setText(account.getAccountLastName());
		emailField = (EditText) findViewById(R.id.email_et);
		emailField.setText(account.getAccountEmail());
		organizationField = (EditText) findViewById(R.id.organization_et);
		organizationField.setText(account.getAccountOrganization());
		positionField = (EditText) findViewById(R.id.position_et);
		positionField.setText(account.getAccountPosition());
	}

	/**
	 * The save button: a name is required; the rest may stay empty.
	 */
	public void save(View v) {
		// Trimming first means a name of only spaces counts as empty and is rejected.
		String firstName = firstNameField.getText().toString().trim();
		String lastName = lastNameField.getText().toString().trim();
		if (StringUtils.isEmpty(firstName) || StringUtils.isEmpty(lastName)) {
			Toast.makeText(this, getString(R.string.name_required), Toast.LENGTH_LONG).show();
			return;
		}

		// Only these five fields change; the rest of the account goes back to the database as
		// getAccountDetails returned it.
		AccountDetails account = getAccountDetails();
		account.setAccountFirstName(firstName);
		account.setAccountLastName(lastName);
		account.setAccountEmail(emailField.getText().toString().trim());
		account.setAccountOrganization(organizationField.getText().toString().trim());
		account.setAccountPosition(positionField.getText().toString().trim());
		AccountDao dao = new AccountDao(getApplicationContext());
		dao.update2(account);
		// The DAO is created for this one save and closed right after the write.
		dao.close();
		Toast.makeText(this, getString(R.string.registration_updated), Toast.LENGTH_SHORT).show();

		// Without the extra this screen is a step on the way into the event, so home is opened
		// before finishing. With it, finish alone returns to the caller.
		if (!getIntent().getBooleanExtra("justFinish", false)) {
			startActivity(IntentFactory.createHomeIntent(this, account, getSettingsInfo()));
		}
		finish();
	}

	@Override
	protected CharSequence getTitleText() {
		return getString(R.string.update_my_registration);
	}
}
