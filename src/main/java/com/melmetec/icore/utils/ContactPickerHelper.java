/*
 * Lets an Activity or Fragment pick a phone number or email address from the device contacts,
 * asking for READ_CONTACTS first when needed. requestPickContact either starts the picker at once
 * or requests the permission. The host must forward its permission result to
 * permissionRequestResult, which starts the picker once the permission is granted. It must also
 * forward its activity result to extractContactPhone or extractContactEmail, which read the chosen
 * entry and pass it to any stored callback. PermissionWrapper hides whether the host is an
 * Activity or a Fragment, so requests are routed to the right component.
 */
package com.melmetec.icore.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.melmetec.icore.App;

import rx.functions.Action1;

public class ContactPickerHelper {

    private static final int REQUEST_CONTACT_PERMISSION = 1001;
    public static final int PHONE_KIND = 1;
    public static final int EMAIL_KIND = 2;
    private static final int PICK_CONTACT_PHONE = 10001;
    private static final int PICK_CONTACT_EMAIL = 10002;

    private Action1<String> callback;
    /**
     * The value -1 means unset. Any other value becomes the request code for both phone and email
     * picks, and both extract methods match it in addition to their own default codes.
     */
    private int customRequestCode = -1;
    PermissionWrapper wrapper;

    public ContactPickerHelper(Activity activity) {
        wrapper = new PermissionWrapper(activity);
    }

    public ContactPickerHelper(Fragment fragment) {
        wrapper = new PermissionWrapper(fragment);
    }

    public void requestPickContact(int kind) {

        int permissionCheck = ContextCompat.checkSelfPermission(wrapper.getContext(), Manifest.permission.READ_CONTACTS);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            pick(kind);
        } else {
            wrapper.requestPermissions(new String[] {Manifest.permission.READ_CONTACTS}, REQUEST_CONTACT_PERMISSION);
        }
    }

    public void requestPickContact(Action1<String> callback, int kind) {
        requestPickContact(kind);
        // The callback is stored after the request starts, and the picker result arrives later
        // through an extract method, which is where the callback is called. It stays set for later
        // picks until it is replaced.
        this.callback = callback;
    }

    private void pick(int kind) {
        Intent pickContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);

        switch (kind) {
            case PHONE_KIND:
                pickContactIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE); // Show user only contacts w/ phone numbers
                // A custom request code, when set, takes precedence over the kind-specific
                // default.
                wrapper.startActivityForResult(pickContactIntent, customRequestCode != -1 ? customRequestCode : PICK_CONTACT_PHONE);
                break;
            case EMAIL_KIND:
                pickContactIntent.setType(ContactsContract.CommonDataKinds.Email.CONTENT_TYPE);
                // Any kind other than PHONE_KIND or EMAIL_KIND matches no case in the switch, so
                // nothing is launched.
                wrapper.startActivityForResult(pickContactIntent, customRequestCode != -1 ? customRequestCode : PICK_CONTACT_EMAIL);
        }
    }

    /**
     * The caller must pass pickContactKind again here because requestPickContact does not store
     * the kind. Results with other request codes are ignored, so the host can pass every
     * permission result through this method.
     */
    public void permissionRequestResult(int requestCode, int[] grantResults, int permissionErrorMessageRes, int pickContactKind) {
        if (requestCode == REQUEST_CONTACT_PERMISSION) {
            if (Util.hasAllPermissions(grantResults)) {
                pick(pickContactKind);
            } else {
                App.getInstance().showMessage(wrapper.getString(permissionErrorMessageRes));
            }
        }

    }

    public void setCustomRequestCode(int customRequestCode) {
        this.customRequestCode = customRequestCode;
    }

    public String extractContactPhone(int requestCode, int resultCode, Intent data) {
        String phoneNormalized = null;
        // Returns null unless the request code matches and the picker returned RESULT_OK with
        // data; a cancelled pick, for example, gives null and the callback is not called.
        if ((requestCode == PICK_CONTACT_PHONE || requestCode == customRequestCode) && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri contactUri = data.getData();
                String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER};

                Cursor cursor = wrapper.getContext().getContentResolver().query(contactUri, projection, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    int column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    // normalizeDigitsOnly keeps only the digits, so "+1 (555) 010-0000" becomes
                    // "15550100000".
                    phoneNormalized = PhoneNumberUtil.normalizeDigitsOnly(cursor.getString(column));
                    if (callback != null) callback.call(phoneNormalized);
                    cursor.close();
                }
            }
        }
        return phoneNormalized;
    }

    public String extractContactEmail(int requestCode, int resultCode, Intent data) {
        String email = null;
        if ((requestCode == PICK_CONTACT_EMAIL || requestCode == customRequestCode) && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri contactUri = data.getData();
                String[] projection = {ContactsContract.CommonDataKinds.Email.DATA};

                Cursor cursor = wrapper.getContext().getContentResolver().query(contactUri, projection, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    int column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
                    // The email address is returned exactly as stored, with no normalization.
                    email = cursor.getString(column);
                    if (callback != null) callback.call(email);
                    cursor.close();
                }
            }
        }
        return email;
    }


    /**
     * The chosen constructor sets exactly one of activity or fragment, and each method checks
     * activity for null to decide which one to use.
     */
    public class PermissionWrapper {

        private Activity activity;
        private Fragment fragment;

        public PermissionWrapper(Fragment fragment) {
            this.fragment = fragment;
        }

        public PermissionWrapper(Activity activity) {
            this.activity = activity;
        }

        public Context getContext() {
            return activity == null ? fragment.getContext() : activity;
        }

        void requestPermissions(@NonNull String[] permissions, int requestCode) {
            if (activity == null) {
                fragment.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACT_PERMISSION);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACT_PERMISSION);
            }
        }

        public void startActivityForResult(Intent intent, int requestCode) {
            // Every intent launched through the wrapper gets FLAG_ACTIVITY_CLEAR_TOP.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (activity == null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode, null);
            }
        }

        /**
         * Resolves the string resource through whichever context getContext returns.
         */
        public String getString(int errorMessage) {
            return getContext().getString(errorMessage);
        }
    }
}
