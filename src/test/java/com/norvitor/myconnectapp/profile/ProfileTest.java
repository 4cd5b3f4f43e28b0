/*
 * Robolectric tests for profile view and edit, photo upload and password change, all starting from
 * screens in the More tab's settings menu. fromSettings and tapSettingsRow select the last
 * bottom-navigation item, open the settings panel only if it is hidden, and tap a row;
 * fromSettings also returns the screen that opens. Saved changes are checked by opening the view
 * again and through values read from MyConnectApplication's user data. One test builds the view
 * screen with its own ActivityController so it can stop and restart it around an edit, and photo
 * writes a small PNG into the temporary folder for the gallery-pick test.
 */
package com.norvitor.myconnectapp.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvitor.myconnectapp.AppHost;
import com.norvitor.myconnectapp.Login.LoginActivity;
import com.norvitor.myconnectapp.MainActivity;
import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.utils.Dataholder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Holds the generated photo; the rule deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void anEditedProfileWithThePhotoRemovedShowsOnALaterView() {
        MainActivity home = AppHost.signIn("ada@northwind.example", "Learner#2026");
        Activity view = fromSettings(home, R.id.ll_view);
        AppHost.waitFor(() -> AppHost.screenText(view).contains("Park"));
        // screenText order: job title, first name, last name.
        assertTrue(AppHost.screenText(view).contains("Team Lead\nAda\nPark\n"));

        Activity edit = AppHost.nextAfter(() -> view.findViewById(R.id.btnUpdate).performClick());
        // Edits are typed only after the form has been filled from the server, so the loaded
        // values don't overwrite them.
        AppHost.waitFor(() -> text(edit, R.id.lastName).equals("Park"));
        ((EditText) edit.findViewById(R.id.firstName)).setText("Adele");
        ((EditText) edit.findViewById(R.id.phone)).setText("+441632960099");
        // Removes the photo; later the remove button is hidden, so no photo was saved.
        edit.findViewById(R.id.btnRemove).performClick();
        edit.findViewById(R.id.btnSaveChanges).performClick();
        // The edit screen finishes once the save has succeeded.
        AppHost.waitFor(edit::isFinishing);

        Activity later = fromSettings(home, R.id.ll_view);
        AppHost.waitFor(() -> AppHost.screenText(later).contains("Park"));
        assertTrue(AppHost.screenText(later).contains("Adele\nPark\n"));
        assertTrue(AppHost.screenText(later).contains("+441632960099"));
        // The stored user name is the first and last name joined by a space.
        assertEquals("Adele Park", app().getUserData(Dataholder.USER_NAME));
        Activity again = AppHost.nextAfter(() -> later.findViewById(R.id.btnUpdate).performClick());
        AppHost.waitFor(() -> text(again, R.id.firstName).equals("Adele"));
        assertFalse(again.findViewById(R.id.btnRemove).isShown());
    }

    @Test
    public void aPhotoPickedFromTheGalleryIsUploadedAndSavedAsTheProfilePicture() throws Exception {
        MainActivity home = AppHost.signIn("ada@northwind.example", "Learner#2026");
        Activity view = fromSettings(home, R.id.ll_view);
        Activity edit = AppHost.nextAfter(() -> view.findViewById(R.id.toolbar_edit).performClick());
        AppHost.waitFor(() -> text(edit, R.id.lastName).equals("Park"));
        String before = app().getUserData(Dataholder.USER_IMAGE);

        edit.findViewById(R.id.ll_image).performClick();
        // Tapping the photo first asks for storage read permission.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(edit).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The grant is passed to the activity by hand with request code 1, after the shadow has
        // granted the permission.
        edit.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The pick is answered with the file's URI, which starts the upload.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        // Upload done: progress hidden and the remove button shown, since there is now a photo.
        AppHost.waitFor(() -> edit.findViewById(R.id.progress).getVisibility() != android.view.View.VISIBLE
                && edit.findViewById(R.id.btnRemove).getVisibility() == android.view.View.VISIBLE);
        edit.findViewById(R.id.btnSaveChanges).performClick();
        AppHost.waitFor(edit::isFinishing);

        String saved = app().getUserData(Dataholder.USER_IMAGE);
        assertNotEquals(before, saved);
        // The saved picture URL must point at an uploaded PNG file.
        assertTrue(saved, saved.startsWith("https://base-api.portal.example/files/upload") && saved.endsWith(".png"));
    }

    @Test
    public void aChangedPasswordWorksForTheNextSignIn() {
        Activity change = changePassword("Learner#2026", "Harbour#2027");
        AppHost.waitToSee(change, "Your password has been changed.");

        // One second after the message, the login screen opens and the token is empty.
        AppHost.advance(1000);
        Activity login = AppHost.next();
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals("", app().getUserData(Dataholder.TOKEN));
        ((EditText) login.findViewById(R.id.emailId)).setText("ada@northwind.example");
        ((EditText) login.findViewById(R.id.passwordId)).setText("Harbour#2027");
        Activity next = AppHost.nextAfter(() -> login.findViewById(R.id.signIn).performClick());
        assertEquals(MainActivity.class, next.getClass());
    }

    @Test
    public void aWrongCurrentPasswordShowsTheServersMessageAndKeepsTheSession() {
        Activity change = changePassword("Guess#2026", "Harbour#2027");
        AppHost.waitToSee(change, "Your current password is incorrect.");
        AppHost.advance(1000);
        // A refused change leaves the screen open and the token kept.
        assertFalse(change.isFinishing());
        assertFalse(app().getUserData(Dataholder.TOKEN).isEmpty());
    }

    @Test
    public void aNewPasswordWithoutASpecialCharacterIsRefusedBeforeAnyRequest() {
        Activity change = changePassword("Learner#2026", "Harbour2027");
        AppHost.waitToSee(change, "Password must have atleast one special character !!");
        AppHost.advance(1000);
        assertFalse(change.isFinishing());
    }

    @Test
    public void aPhoneNumberAddedToAProfileWithoutOneShowsOnReturnToTheView() {
        MainActivity home = AppHost.signIn("cara@northwind.example", "Member#2026");
        tapSettingsRow(home, R.id.ll_view);
        // The intent that the settings tap starts is caught and built with buildActivity, so the
        // test holds the controller.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ViewProfileActivity> view = Robolectric.buildActivity(ViewProfileActivity.class, opened).setup();
        Activity shown = view.get();
        AppHost.waitFor(() -> AppHost.screenText(shown).contains("Lind"));

        Activity edit = AppHost.nextAfter(() -> shown.findViewById(R.id.btnUpdate).performClick());
        // Pause and stop stand for the view being covered by the edit screen.
        view.pause().stop();
        AppHost.waitFor(() -> text(edit, R.id.lastName).equals("Lind"));
        ((EditText) edit.findViewById(R.id.phone)).setText("+441632960123");
        edit.findViewById(R.id.btnSaveChanges).performClick();
        AppHost.waitFor(edit::isFinishing);

        // Restarting and resuming must bring the new phone number into the view.
        view.restart().start().resume();
        AppHost.waitFor(() -> text(shown, R.id.phone).equals("+441632960123"));
        String screen = AppHost.screenText(shown);
        assertTrue(screen, screen.contains("+441632960123"));
    }

    @Test
    public void aNewPasswordWithASpaceButNoCapitalIsRefusedBeforeAnyRequest() {
        Activity change = changePassword("Learner#2026", "harbour 2027!");
        AppHost.waitToSee(change, "Password must have atleast one uppercase character !!");
        AppHost.advance(1000);
        assertFalse(change.isFinishing());
    }

    /** Ada signs in, opens Change password, types the current and the new password twice and saves. */
    private static Activity changePassword(String current, String newPassword) {
        MainActivity home = AppHost.signIn("ada@northwind.example", "Learner#2026");
        Activity change = fromSettings(home, R.id.ll_change_password);
        ((EditText) change.findViewById(R.id.edt_current_password)).setText(current);
        ((EditText) change.findViewById(R.id.edt_new_password)).setText(newPassword);
        ((EditText) change.findViewById(R.id.edt_confirm_new_password)).setText(newPassword);
        change.findViewById(R.id.btnSaveChanges).performClick();
        return change;
    }

    /** The More tab's settings menu, then one of its rows; returns the screen the row opens. */
    static Activity fromSettings(MainActivity home, int row) {
        // nextAfter returns the activity started by the row tap.
        return AppHost.nextAfter(() -> tapSettingsRow(home, row));
    }

    /** The More tab's settings menu, then a tap on one of its rows. */
    private static void tapSettingsRow(MainActivity home, int row) {
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        // Menu size minus one is passed as the item id: with 5 items, item 4.
        tabs.setSelectedItemId(tabs.getMenu().size() - 1);
        AppHost.waitFor(() -> home.findViewById(R.id.toolbar_setting) != null);
        // The settings panel is opened only while hidden, so one already shown stays open.
        if (home.findViewById(R.id.ll_setting).getVisibility() != android.view.View.VISIBLE) {
            home.findViewById(R.id.toolbar_setting).performClick();
        }
        home.findViewById(row).performClick();
    }

    private File photo() throws Exception {
        File file = folder.newFile("portrait.png");
        // A 40×40 solid-colour PNG; PNG is lossless, so quality 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2E75B6);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    private static MyConnectApplication app() {
        return MyConnectApplication.getMyApplication(RuntimeEnvironment.getApplication());
    }
}
