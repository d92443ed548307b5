/*
 * Screen where the user edits the contact details they share with other attendees. onCreate fills
 * each field from its share value, falling back to the account value, and sets up the country and
 * state or province spinners and the optional photo. It also hides phone or email when the config
 * says so. The photo choice is kept in photoUri and deletePhoto, survives recreation through the
 * saved state bundle, and is written to TrackingUtils on submit. sendInfo validates the form,
 * saves the account locally and queues a sync post; cancel and back ask for confirmation only on a
 * first-time profile with sharing on.
 */
package com.velnevio.mydefaultpname.attendees;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.adapters.HiddenFirstSpinnerAdapter;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.utils.IntentFactory;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.TrackingUtils;
import com.velnevio.mydefaultpname.utils.UriUtils;
import com.velnevio.mydefaultpname.utils.AndroidVersionUtils;
import com.velnevio.sbi2016.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class AttendeeProfileActivity extends BaseActivity {
	
	/**
	 * The selected country is compared with these names to choose between the states list and the
	 * provinces list for the second spinner.
	 */
	String usCountryName = "United States";
	String canadaCountryName = "Canada";
	
	ProgressDialog progressDialog = null;
	HashMap<String, String> attributes = null;
	
	EditText firstNameField = null;
	EditText lastNameField = null;
	EditText positionField = null;
	EditText organizationField = null;
	EditText cityField = null;
	Spinner stateSpinner = null;
	Spinner countrySpinner = null;
	EditText cellPhoneField = null;
	EditText officePhoneField = null;
	EditText emailField = null;
	
	ArrayList<String> countries = null;
	ArrayList<String> states = null;
	ArrayList<String> provinces = null;
	
	/**
	 * Taken from the intent extra; when true the cancel button is hidden and leaving the screen
	 * does not open the home screen.
	 */
	boolean justFinish = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		justFinish = getIntent().getBooleanExtra("justFinish", false);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.attendee_profile);
		
		//set the country drop down
		countries = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.countries_array)));
		states = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.states_array)));
		provinces = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.provinces_array)));
		
		//get all the controls
		firstNameField = (EditText) findViewById(R.id.first_name_et);
		// Each text field shows the share value when it is non-empty and otherwise the account
		// value; for example, an empty share city with account city Leeds shows Leeds.
		firstNameField.setText(StringUtils.defaultIfEmpty(getAccountDetails().getAccountShareFirstName(), getAccountDetails().getAccountFirstName()));
		
		lastNameField = (EditText) findViewById(R.id.last_name_et);
		lastNameField.setText(StringUtils.defaultIfEmpty(getAccountDetails().getAccountShareLastName(), getAccountDetails().getAccountLastName()));
		
		positionField = (EditText) findViewById(R.id.position_et);
		positionField.setText(StringUtils.defaultIfEmpty(getAccountDetails().getAccountSharePosition(), getAccountDetails().getAccountPosition()));
		
		organizationField = (EditText) findViewById(R.id.organization_et);
		organizationField.setText(StringUtils.defaultIfEmpty(getAccountDetails().getAccountShareOrganization(), getAccountDetails().getAccountOrganization()));
		
		cityField = (EditText) findViewById(R.id.city_et);
		cityField.setText(StringUtils.defaultIfEmpty(getAccountDetails().getAccountShareCity(), getAccountDetails().getAccountCity()));
		
		stateSpinner = (Spinner) findViewById(R.id.state_et);
		
		countrySpinner = (Spinner) findViewById(R.id.country_et);
		
		// The country uses the same share-then-account fallback and decides both the country
		// selection and which list the second spinner loads.
		String plainCountry = StringUtils.defaultIfEmpty(getAccountDetails().getAccountShareCountry(), getAccountDetails().getAccountCountry());
		
		//set spinner values
		ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(this, R.layout.spinner_tv, countries);
		countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		countrySpinner.setAdapter(countryAdapter);
		
		// With no saved country the spinner keeps its initial entry and the state spinner is not
		// filled here.
		if (StringUtils.isNotEmpty(plainCountry)) {
			countrySpinner.setSelection(countries.indexOf(plainCountry));
			
			if (plainCountry.equals(usCountryName) ) {
				populateStates();
			} else if (plainCountry.equals(canadaCountryName)) {
				populateProvinces();
			}
		
		}
		
		// The selection listener is attached only after the saved country and its state list have
		// been applied.
		countrySpinner.setOnItemSelectedListener(countrySelectedListener);
		
		cellPhoneField = (EditText) findViewById(R.id.cell_phone_et);
		cellPhoneField.setText(StringUtils.defaultIfEmpty(getAccountDetails().getAccountShareTelephoneCell(), getAccountDetails().getAccountTelephoneCell()));
		
		officePhoneField = (EditText) findViewById(R.id.office_phone_et);
		officePhoneField.setText(StringUtils.defaultIfEmpty(getAccountDetails().getAccountShareTelephoneOffice(), getAccountDetails().getAccountTelephoneOffice()));
		
		emailField = (EditText) findViewById(R.id.email_et);
		emailField.setText(StringUtils.defaultIfEmpty(getAccountDetails().getAccountShareEmail(), getAccountDetails().getAccountEmail()));

		// Hiding the phones also anchors the top of the email field to the contact details heading
		// and makes the two hidden fields unfocusable.
		if ( getConfig().hideAppUserPhone() ) {
			cellPhoneField.setVisibility(View.GONE);
			officePhoneField.setVisibility(View.GONE);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) emailField.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_TOP, R.id.contact_details_txt);
			cellPhoneField.setFocusable(false);
			officePhoneField.setFocusable(false);			
		}
		
		if (getConfig().hideAppUserEmail()) {
			emailField.setVisibility(View.GONE);
			emailField.setFocusable(false);
		}
		
		// The contact heading is removed only when both phone and email are hidden.
		if (getConfig().hideAppUserEmail() && getConfig().hideAppUserPhone()) {
			findViewById(R.id.contact_details_txt).setVisibility(View.GONE);
		}
		
		// Photo state is read here because the photo decision below needs it, and on Android
		// onRestoreInstanceState runs only after onCreate.
		if (savedInstanceState != null) {
			deletePhoto = savedInstanceState.getBoolean(deletePhotoStateKey);
			photoUri = savedInstanceState.getString(photoUriStateKey);
		}
		
		if ( getConfig().hasAppUserImages() ) {
			// Chooses what the photo area shows, in this order: the add button when a deletion is
			// pending or there is no photo anywhere; a photo picked in this session; the tracked
			// photo for this event, where "-1" marks a deleted photo; otherwise the account's
			// shared photo.
			if (((photoUri == null && !TrackingUtils.contains("appUserImage", getConference().getEventId())) && !StringUtils.isNotEmpty(getAccountDetails().getAccountSharePhoto())) || deletePhoto ) {
				showAddPhotoButton();
			} else if (photoUri != null) {
				showPhoto(photoUri);
			} else if (TrackingUtils.contains("appUserImage", getConference().getEventId())){
				String trackedPhoto = TrackingUtils.get("appUserImage" + getConference().getEventId());
				if ("-1".equals(trackedPhoto)) {
					showAddPhotoButton();
				} else {
					showPhoto(trackedPhoto);
				}
			} else {
				showPhoto(getAccountDetails().getAccountSharePhoto());
			}
		}
		
		((TextView) findViewById(R.id.title)).setText(getString(R.string.edit_contact_info));
		tintHeader();
		
		findViewById(R.id.send).setOnClickListener(new SendInfoClickListener(this));
		
		// With justFinish set, the cancel button is hidden instead of being given a listener.
		if (justFinish) {
			findViewById(R.id.cancelProfile).setVisibility(View.GONE);
		} else {
			findViewById(R.id.cancelProfile).setOnClickListener(new CancelClickListener(this));
		}
	}
	
	protected final void skipDefaultSetup() {
		//not needed
	}
	
	/**
	 * Bundle keys for the two photo fields that are saved across recreation.
	 */
	private final String deletePhotoStateKey = "deletePhotoState";
	/**
	 * True when the user has chosen to delete the current photo; set back to false once a new
	 * photo is picked.
	 */
	boolean deletePhoto = false;
	
	private final String photoUriStateKey = "photoUriState";
	/**
	 * URI string of a photo chosen in this session, or null when none has been chosen.
	 */
	private String photoUri = null;
	
	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putBoolean(deletePhotoStateKey, deletePhoto);
		// photoUri is stored only when it is set; on restore, Bundle.getString returns null for a
		// missing key, so the field goes back to null.
		if (photoUri != null) bundle.putString(photoUriStateKey, photoUri);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle inState) {
		super.onRestoreInstanceState(inState);
		if (inState != null) {
			deletePhoto = inState.getBoolean(deletePhotoStateKey);
			photoUri = inState.getString(photoUriStateKey);
		}
	}
    
    /**
     * Colors the text of each TextView child and tints the drawable of each ImageView child with
     * the nav foreground color, then fills the header with the nav background color;
     * Color.parseColor throws IllegalArgumentException when a config color cannot be parsed.
     */
    private void tintHeader() {
        RelativeLayout header = (RelativeLayout) this.findViewById(R.id.header);
        for (int i = 0; i < header.getChildCount(); i++) {
            View v = header.getChildAt(i);
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(Color.parseColor(getConfig().getNavFgColor()));
            } else if (v instanceof ImageView) {
                Drawable d = ((ImageView) v).getDrawable();
                DrawableCompat.setTint(d, Color.parseColor(getConfig().getNavFgColor()));
            }
        }
        ColorDrawable drawable = new ColorDrawable(Color.parseColor(getConfig().getNavBgColor()));
        header.setBackgroundDrawable(drawable);
    }
	
	/**
	 * Shows the add-photo text as a clickable button; it does not hide the photo view, which
	 * hidePhoto does separately.
	 */
	final void showAddPhotoButton() {
		TextView addPhotoButton = (TextView) findViewById(R.id.addPhotoTV);
		addPhotoButton.setVisibility(View.VISIBLE);
		addPhotoButton.setOnClickListener(new DisableSettingClickListener(this));
	}
	
	/**
	 * Replaces the add-photo button with the image view and loads the given URI string through
	 * imageLoader; taps on the photo go to EnableSettingClickListener.
	 */
	private void showPhoto(String photoUriString) {
		TextView addPhotoButton = (TextView) findViewById(R.id.addPhotoTV);
		addPhotoButton.setVisibility(View.GONE);
		
		ImageView photo = (ImageView) findViewById(R.id.attendeePhotoIV);
		imageLoader.displayImage(photo, photoUriString);
		photo.setVisibility(View.VISIBLE);
		photo.setOnClickListener(new EnableSettingClickListener(this));
	}
	
	// Offers taking or picking a photo, plus deleting the current one when there is one
	final void showPhotoOptions(boolean hasPhoto) {
		// The delete entry comes first only when hasPhoto is true, which shifts the indexes: with
		// a photo, index 1 is take photo, and without one, index 0 is. PhotoSourceDialogListener
		// receives hasPhoto so it can map the tapped index.
		CharSequence[] options = hasPhoto
				? new CharSequence[]{Html.fromHtml("<font color='#ff0000'>" + getString(R.string.delete_current_photo) + "</font>"),
						getString(R.string.take_photo), getString(R.string.use_image_libary)}
				: new CharSequence[]{getString(R.string.take_photo), getString(R.string.use_image_libary)};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.add_photo_dialog_title));
		builder.setItems(options, new PhotoSourceDialogListener(this, hasPhoto));
		builder.show();
	}
	
	final void hidePhoto() {
		((ImageView) findViewById(R.id.attendeePhotoIV)).setVisibility(View.GONE);
	}
	
	/**
	 * onActivityResult matches request code 4 to handle the returned image.
	 */
	final void pickImageFromGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, 4);
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Cancelled or failed results are ignored, which leaves the current photo state unchanged.
        if (resultCode == RESULT_OK) {
	        if(requestCode == 4) {
	            //chose image from gallery
	            Uri uri2 = data.getData();
		        InputStream input = null;
	            try {
	                // The stream is opened only to check that the URI can be read, and the finally
	                // block closes it. On success the URI is shown and kept, and any pending
	                // deletion is cancelled.
	                input = getContentResolver().openInputStream(uri2);
	                showPhoto(uri2.toString());
	                photoUri = uri2.toString();
	                deletePhoto = false;
	            } catch (FileNotFoundException e) {
	                // the image can't be opened, keep the current photo
	            } catch (NullPointerException npe) {
	            	String imagePath = UriUtils.getPath(getApplicationContext(), uri2);
	            	showPhoto("file://" + imagePath);
	            	photoUri = "file://" + imagePath;
	            	deletePhoto = false;
	            } finally {
	                if (input != null) {
	                    try {
	                        input.close();
	                    } catch (IOException ignored) {}
	                }
	            }
	        } else if (requestCode == 5) {
	            //took picture with camera
	            showPhoto(data.getData().toString());
	            // Request code 5 is handled as a camera result, and its returned URI becomes the
	            // photo.
	            photoUri = data.getData().toString();
	            deletePhoto = false;
	        }
        }
    }
	
	/**
	 * photoForSync is empty when the photo is unchanged, "1" when it was deleted, and the chosen
	 * URI otherwise; it is passed to getSyncPostData. The photo choice is written to TrackingUtils
	 * before the fields are validated, so it is kept even when a check below fails.
	 */
	public void sendInfo(View v) {
		String photoForSync = "";
		//save photo data
		if (deletePhoto) {
			TrackingUtils.put("appUserImage", "-1", getConference().getEventId());
			getAccountDetails().setAccountSharePhoto("");
			photoForSync = "1";
		} else if (photoUri != null) {
			TrackingUtils.put("appUserImage", photoUri, getConference().getEventId());
			photoForSync = photoUri;
		}
		
		String firstName = firstNameField.getText().toString(); 
		String lastName = lastNameField.getText().toString(); 
		String position = positionField.getText().toString(); 
		String organization = organizationField.getText().toString(); 
		String city = cityField.getText().toString(); 
		
		String country = countries.get(countrySpinner.getSelectedItemPosition());
		
		// The state is taken by spinner position from the list that matches the country; for any
		// other country it stays empty.
		String state = "";
		
		if (country.equals(usCountryName)) {
			state = states.get(stateSpinner.getSelectedItemPosition());
		} else if (country.equals(canadaCountryName)) {
			state= provinces.get(stateSpinner.getSelectedItemPosition());
		}
		
		// A placeholder entry from the state or province list is stored as no state.
		if ("State".equals(state) || "Provinces".equals(state)) {
			state = "";
		}
		
		String cellPhone = cellPhoneField.getText().toString(); 
		String officePhone = officePhoneField.getText().toString(); 
		String email = emailField.getText().toString();
		
    	// The checks run in order and only the first failure is shown: first name, last name,
    	// organization, then email. Email is checked only when the field is shown and non-empty,
    	// and it must contain both "@" and "."; for example, "a@b" fails while an empty email
    	// passes.
    	if (!StringUtils.isNotEmpty(firstName)) {
    		AndroidVersionUtils.startLoginError(this, "First Name Required", getString(R.string.valid_first_name));
    	} else if (!StringUtils.isNotEmpty(lastName)) {
    		AndroidVersionUtils.startLoginError(this, "Last Name Required", getString(R.string.valid_last_name));
    	} else if (!StringUtils.isNotEmpty(organization)) {
    		AndroidVersionUtils.startLoginError(this, "Organization Required", getString(R.string.valid_org));
    	} else if ( !getConfig().hideAppUserEmail() && (StringUtils.isNotEmpty(email) && !(email.contains("@") && email.contains("."))) ) {
    		AndroidVersionUtils.startLoginError(this, "Valid Email Required", getString(R.string.valid_email));
    	} else {
			// update demographics
    		getAccountDetails().setShareProfileEntered(true);
    		getAccountDetails().setAccountShareFirstName(firstName);
    		getAccountDetails().setAccountShareLastName(lastName);
    		getAccountDetails().setAccountSharePosition(position);
    		getAccountDetails().setAccountShareCity(city);
    		getAccountDetails().setAccountShareState(state);
    		getAccountDetails().setAccountShareCountry(country);
    		getAccountDetails().setAccountShareTelephoneCell(cellPhone);
    		getAccountDetails().setAccountShareTelephoneOffice(officePhone);
    		getAccountDetails().setAccountShareEmail(email);
    		getAccountDetails().setAccountShareOrganization(organization);
    		getAccountDetails().setShareProfilePosted(true);
    		
    		// The account is saved locally before the post is queued, so the edits are kept
    		// whatever the outcome of the sync.
    		saveAccountInfo();
    		
    		// post
    		SyncManager syncManager = new SyncManager(getApplicationContext(), getConference());
    		SyncData syncData = new SyncData();
    		syncData.setDataId(getAccountDetails().getAccountID());
    		syncData.setDataType("AccountDetails");
    		syncData.setPostData(getAccountDetails().getSyncPostData(photoForSync));
    		syncManager.add(syncData);
    		Toast.makeText(getApplicationContext(), "Submitting Information...",	Toast.LENGTH_SHORT).show();
    		// Sync starts at once, and Navigator.syncWithFeedback receives the success and failure
    		// messages for this item before the screen exits.
    		syncManager.startSync();
			Navigator.syncWithFeedback(getApplicationContext(), syncData, "Contact Information Submitted", "There was an issue posting your contact information.  It will automatically be tried later.");
			exitProfile();
    	}
	}
	
	/**
	 * Called from a view click; both this and the back key go through confirmCancel.
	 */
	public void cancel(View v) {
		confirmCancel();
	}
	
	@Override
	public void onBackPressed() {
		confirmCancel();
	}
	
	
	/** Method to show a cancel confirmation dialog
	 * 
	 * If the user has not entered contact info yet and sharing is switched on, they are asked to confirm 
	 * cancelling; otherwise the profile is left right away.
	 * 
	 */
	private void confirmCancel () {
		
		// If they haven't set up their profile...
		if (!getAccountDetails().isShareProfileEntered() && StringUtils.isTrue(getAccountDetails().getAccountShareFlag())) {
    		// The dialog appears only for a first-time profile with sharing turned on;
    		// setCancelable(false) stops back or outside taps from closing it, so the user must
    		// choose Yes or No.
    		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			  
            // Setting Dialog Title
            alertDialog.setTitle("Confirm Cancellation");
 
            // Setting Dialog Message
            alertDialog.setMessage("Do you wish to cancel entering your contact information?  This will turn off sharing your information with other attendees.");
            alertDialog.setCancelable(false);
 
            // Setting Yes Button
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new ShareDisableDialogListener(this));
            // Setting No Button
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DismissDialogListener(AttendeeProfileActivity.this));
            // Set Icon
            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);            
            // Showing Alert Message
            alertDialog.show();
			
		} else {
			exitProfile();
		}
	}
	
	/**
	 * Saves the account before leaving even when nothing was submitted, and opens the home screen
	 * only when the screen was not started with justFinish.
	 */
	final void exitProfile() {
		saveAccountInfo();
		
		if (!justFinish) {
			Intent launchIntent = IntentFactory.createHomeIntent(this, getAccountDetails(), getSettingsInfo());
			startActivity(launchIntent);
		}
		
		finish();
	}
	
	private void saveAccountInfo() {
		// A new AccountDao is opened and closed on every save.
		AccountDao adao = new AccountDao(getApplicationContext());
		adao.update2(getAccountDetails());
		adao.close();
	}
	
	/**
	 * Created along with the field initializers, before onCreate runs, and attached to the country
	 * spinner in onCreate.
	 */
	private AdapterView.OnItemSelectedListener countrySelectedListener = new SpinnerSelectionListener(this);
	
	/**
	 * Enables and shows the second spinner with the state list, and selects the saved share state
	 * when it is in the list; otherwise the spinner keeps its default position.
	 */
	final void populateStates() {
		stateSpinner.setEnabled(true);
		
        ArrayAdapter<String> stateAdapter = new HiddenFirstSpinnerAdapter(this, states);
		stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		stateSpinner.setAdapter(stateAdapter);
		stateSpinner.setVisibility(View.VISIBLE);
		
		//get the users saved state
		String tempState = getAccountDetails().getAccountShareState();
		
		//If a state is set then set the spinner to the right value
		if (StringUtils.isNotEmpty(tempState) && states.indexOf(tempState) != -1) {
			stateSpinner.setSelection(states.indexOf(tempState));
		}
	}
	
	/**
	 * Works like populateStates but with the province list, matching the saved share state against
	 * the provinces.
	 */
	final void populateProvinces() {
		stateSpinner.setEnabled(true);
		
        ArrayAdapter<String> stateAdapter = new HiddenFirstSpinnerAdapter(this, provinces);
		stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		stateSpinner.setAdapter(stateAdapter);
		stateSpinner.setVisibility(View.VISIBLE);
		
		//get the users saved state
		String tempState = getAccountDetails().getAccountShareState();
		
		//If a state is set then set the spinner to the right value
		if (StringUtils.isNotEmpty(tempState) && provinces.indexOf(tempState) != -1) {
			stateSpinner.setSelection(provinces.indexOf(tempState));
		}
	}

    public final boolean isToolbarEnabled() {
        return false;
    }
}
