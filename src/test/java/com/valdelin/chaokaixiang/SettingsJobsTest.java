/*
 * Drives three user flows end to end through Robolectric against the `server` field's backend:
 * changing the avatar and nickname and then logging out, deleting the account with a verification
 * code, and sharing an invite when WeChat is absent. Each test logs in, reaches the settings
 * screen through mine() and openSettings(), clicks real views, and feeds activity results back by
 * hand with receiveResult. It then checks both the screen and the server-side profile fetched
 * through detail(). waitFor polling covers the asynchronous network calls and toasts.
 */
package com.valdelin.chaokaixiang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garratia.commen.util.SPUtil;
import com.valdelin.chaokaixiang.bean.LoginResult;
import com.valdelin.chaokaixiang.bean.UserDetaiBean;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;
import com.valdelin.chaokaixiang.ui.activity.EditNickNameActivity;
import com.valdelin.chaokaixiang.ui.activity.SettingActivity;
import com.valdelin.chaokaixiang.ui.activity.UnregistActivity;
import com.valdelin.chaokaixiang.ui.activity.UnregistDescActivity;
import com.valdelin.chaokaixiang.ui.fragment.MineFragment;
import com.valdelin.chaokaixiang.view.picselect.PicSelectActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** J39–J41: settings (avatar, nickname, log out), deleting the account, inviting through WeChat. */
public class SettingsJobsTest extends AppTestBase {

    /**
     * The permissions the avatar tap must request. assertArrayEquals also checks their order, and
     * the same array is granted and echoed back as the permission result.
     */
    private static final String[] PHOTO = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void j39_changeAvatarAndNicknameThenLogOut() throws Exception {
        login("13700000001");
        SettingActivity setting = openSettings();
        assertEquals("用户0001", text(setting, R.id.nickname_tv));
        // The mobile number is shown with its middle four digits masked, so 13700000001 appears as
        // 137****0001.
        assertEquals("137****0001", text(setting, R.id.mobile_tv));

        // Avatar: the photo permissions are asked for, granted, then the picker opens.
        File photo = new File(setting.getCacheDir(), "me.png");
        // A short file whose exact bytes are compared later with the copy downloaded from the
        // server.
        Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // The path must be set before the provider is registered, because every query answers with
        // it as the only image.
        Images.path = photo.getAbsolutePath();
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
        click(setting.findViewById(R.id.header_con));
        assertArrayEquals(PHOTO, shadowOf(setting).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHOTO);
        // Robolectric does not deliver permission results on its own, so the grant for all three
        // is passed in by hand.
        setting.onRequestPermissionsResult(10, PHOTO, new int[] {PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent pick = nextStarted(setting);
        assertEquals(PicSelectActivity.class.getName(), pick.getComponent().getClassName());
        PicSelectActivity picker = launch(pick);
        RecyclerView grid = picker.findViewById(R.id.pic_rv);
        // There are two items: the camera tile plus the single row that Images returns.
        waitFor(() -> grid.getAdapter().getItemCount() == 2); // camera tile + the image
        click(SynthesisJobsTest.row(grid, 1));
        click(withText(picker, "确定(1/1)"));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Forwards the picker's result to the settings screen, which uploads the file and updates
        // the profile before showing the success toast.
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitFor(() -> "修改成功".equals(toast()));
        String avatar = detail().getAvatar();
        // The uploaded avatar lives under /uploads on the test server, and downloading it must
        // return the original bytes unchanged.
        assertTrue(avatar.startsWith(server.baseUrl() + "/uploads/"));
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
        // The locally held user info must carry the same URL as the server.
        assertEquals(avatar, setting.getUserInfo().userinfo.avatar);

        // Nickname: an empty one is refused in the editor.
        click(setting.findViewById(R.id.nickname_con));
        Intent edit = nextStarted(setting);
        EditNickNameActivity editor = launch(edit);
        click(withText(editor, "保存"));
        // Saving with an empty field only shows a toast and leaves the editor open.
        assertEquals("请输入昵称", toast());
        assertFalse(editor.isFinishing());
        ((EditText) editor.findViewById(R.id.name_edit)).setText("潮人小王");
        click(withText(editor, "保存"));
        assertTrue(editor.isFinishing());
        // Hands the editor's result, carrying the new name, back to the settings screen, which
        // then sends it to the server.
        shadowOf(setting).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        waitFor(() -> "潮人小王".equals(setting.getUserInfo().userinfo.nickname));
        assertEquals("潮人小王", detail().getNickname());
        assertEquals("潮人小王", text(setting, R.id.nickname_tv));

        // Log out: the stored login is cleared locally, the screen closes.
        click(setting.findViewById(R.id.log_out_btn));
        assertTrue(setting.isFinishing());
        // After logout the stored token reads back as an empty string, and the in-memory user info
        // is null.
        assertEquals("", SPUtil.getInstance().getString("token"));
        assertEquals(null, setting.getUserInfo());
    }

    @Test
    public void j40_deleteTheAccount() {
        LoginResult user = login("13700000002");
        SettingActivity setting = openSettings();
        click(setting.findViewById(R.id.unregist_tv));
        UnregistDescActivity desc = launch(nextStarted(setting));
        click(desc.findViewById(R.id.next_btn));
        assertTrue(desc.isFinishing());
        UnregistActivity unregist = launch(nextStarted(desc));
        // The prompt is followed directly by the masked mobile number.
        assertEquals("需要对您当前账号进行验证137****0002", text(unregist, R.id.mobile_tv));

        // Confirming before any code is entered is rejected with a toast.
        click(unregist.findViewById(R.id.confirm_btn));
        assertEquals("请输入验证码", toast());
        click(unregist.findViewById(R.id.get_code_btn));
        waitFor(() -> "验证码发送成功".equals(toast()));
        // Once the code is sent, the button stays disabled.
        assertFalse(unregist.findViewById(R.id.get_code_btn).isEnabled());
        // Reads the code the server issued for this number under the "logoff" purpose.
        String code = server.lastCode("13700000002", "logoff");
        ((EditText) unregist.findViewById(R.id.code_edit)).setText(code);
        click(unregist.findViewById(R.id.confirm_btn));
        // Success swaps the step panels and clears the local token. The server must also reject
        // the old token.
        waitFor(() -> unregist.findViewById(R.id.step2_lin).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, unregist.findViewById(R.id.step1_lin).getVisibility());
        assertEquals("", SPUtil.getInstance().getString("token"));
        assertFalse(tokenStillValid(user));

        unregist.onBackPressed(); // event 8 closes the settings screen behind
        assertTrue(setting.isFinishing());
        // The home button opens MainActivity with index 0.
        click(unregist.findViewById(R.id.go_home_btn));
        Intent home = nextStarted(unregist);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("index", -1));
    }

    @Test
    public void j41_inviteThroughWeChatNotInstalled() {
        login("13700000003");
        MainActivity main = mine();
        View mine = mineView(main);
        // Clears earlier log entries so only those from the share attempt are matched.
        ShadowLog.clear();
        click(mine.findViewById(R.id.share_img));
        // The card is built from getAppletData and handed to WeChat, which is not installed here.
        waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq failed")));
        TreeMap<String, Object> p = new TreeMap<>();
        // The invite link is the mini program page path followed by the current user's own invite
        // code.
        assertEquals("pages/index/index?code=" + detail().getSelf_invite_code(),
                api().getAppletData(headers(p), p).blockingFirst().getData().getInvite_url());
    }

    // ---- helpers ----

    /** Stands in for the device's media store: one image, at path. */
    public static class Images extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself. The test sets it first.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the uri, projection, selection and order, so every query returns this same
            // one-row cursor with _ID 7 and the file path.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {7, path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The write operations do nothing; the picker only reads.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static Api api() {
        // Builds a fresh Api proxy from the shared Retrofit instance on each call.
        return UtilRetrofit.getInstance().create(Api.class);
    }

    private UserDetaiBean detail() {
        TreeMap<String, Object> p = new TreeMap<>();
        // Blocks for the first response and returns the current user's details. The headers are
        // computed from the empty parameter map.
        return api().userDetail(headers(p), p).blockingFirst().getData();
    }

    private boolean tokenStillValid(LoginResult user) {
        TreeMap<String, Object> p = new TreeMap<>();
        p.put("token", user.userinfo.token);
        // Sends the old token explicitly. A code of 1 means the server still accepted it, so false
        // means it has been revoked.
        return api().userDetail(headers(p), p).blockingFirst().getCode() == 1;
    }

    /** Starts the main screen on the 我 tab, once the profile has loaded. */
    private MainActivity mine() {
        // Stored before the activity is built, so setup already sees it.
        SPUtil.getInstance().put("agree", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Clicks the tab item that contains the label rather than the label itself.
        click((View) withText(main.navigationBar, "我").getParent());
        View mine = mineView(main);
        // The goods count reading "0" is the signal that the profile data has been bound to the
        // view.
        waitFor(() -> "0".equals(((TextView) mine.findViewById(R.id.goods_num_tv)).getText().toString()));
        return main;
    }

    private static View mineView(MainActivity main) {
        // Searches the attached fragments for the 我 tab. The test fails if it was never created.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.getView();
        }
        throw new AssertionError("no MineFragment");
    }

    private SettingActivity openSettings() {
        MainActivity main = mine();
        click(mineView(main).findViewById(R.id.setting_con));
        Intent intent = nextStarted(main);
        // Confirms that the settings tap started SettingActivity before launching it.
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        return launch(intent);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View withText(Activity a, String text) {
        return withText(a.getWindow().getDecorView(), text);
    }

    private static View withText(View root, String text) {
        // Matches a TextView whose text equals the given string exactly. On failure, the error
        // lists every text under root to show what was on screen.
        View hit = SynthesisJobsTest.find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        if (hit == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        return hit;
    }
}
