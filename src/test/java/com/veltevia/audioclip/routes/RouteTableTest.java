/*
 * Checks the app's ARouter route table. Each route is requested the way its callers request it,
 * and the activity that starts must be the expected screen with the same extras. RouteRecorder
 * captures the last request, so route can compare its extras with the started Intent that Routes
 * reports; Routes then opens the screen from that Intent. Started activities build up over the one
 * test, so route first drains what earlier screens started. Real tone and video files back the
 * paths and MusicInfo objects passed as extras, and their lengths are taught to the shadow player
 * and metadata reader.
 */
package com.veltevia.audioclip.routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.peldevik.audioclip.HomeActivity;
import com.peldevik.audioclip.MainActivity;
import com.peldevik.audioclip.MySplashActivity;
import com.peldevik.audioclip.ui.activity.AllVideoActivity;
import com.peldevik.audioclip.ui.activity.AudioVideoSynthesisActivity;
import com.peldevik.audioclip.ui.activity.KefuCenterActivity;
import com.peldevik.audioclip.ui.activity.KongBaiActivity;
import com.peldevik.audioclip.ui.activity.LoginActivity;
import com.peldevik.audioclip.ui.activity.MyFeedbackActivity;
import com.peldevik.audioclip.ui.activity.RegistActivity;
import com.peldevik.audioclip.ui.activity.VipActivity;
import com.peldevik.audioclip.ui.activity.XiaoMiLoginActivity;
import com.peldevik.audioclip.ui.activity.YinPingJiangZaoActivity;
import com.veltevia.audioclip.RouteRecorder;
import com.veltevia.audioclip.Routes;
import com.veltevia.audioclip.TestSupport;
import com.veltevia.audioclip.model.MusicInfo;
import com.veltevia.audioclip.ui.activity.AuditionActivity;
import com.veltevia.audioclip.ui.activity.CutAudioActivity;
import com.veltevia.audioclip.ui.activity.DanruDanchuActivity;
import com.veltevia.audioclip.ui.activity.LocalAudioActivity;
import com.veltevia.audioclip.ui.activity.LocalAudioActivity.AudioSourceType;
import com.veltevia.audioclip.ui.activity.LocalAudioSearchActivity;
import com.veltevia.audioclip.ui.activity.MergeActivity;
import com.veltevia.audioclip.ui.activity.MineActivity;
import com.veltevia.audioclip.ui.activity.MyAudioActivity;
import com.veltevia.audioclip.ui.activity.NewMineActivity;
import com.veltevia.audioclip.ui.activity.ResetPasswordActivity;
import com.veltevia.audioclip.ui.activity.ResourceVideoActivity;
import com.veltevia.audioclip.ui.activity.StereoSynthesisActivity;
import com.veltevia.audioclip.ui.activity.VariableSpeedActivity;
import com.veltevia.audioclip.ui.activity.VideoListActivity;
import com.veltevia.audioclip.util.RouteNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

/** Every route of the table, asked for as its callers ask (their extras), opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class RouteTableTest {
    /**
     * Holds the tone and video files and is removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        // Recording starts before any request and is paired with stop in tearDown.
        RouteRecorder.start();
        // Storage read and write are granted up front, so screens that check them at start find
        // them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        RouteRecorder.stop();
    }

    @Test
    public void everyRouteOpensItsScreenWithItsCallersExtras() {
        // Two tones of 4 s and 2 s; the song's path and MusicInfo serve as the single-file extras.
        File song = audio("song.wav", 4);
        File other = audio("other.wav", 2);
        String path = song.getAbsolutePath();
        MusicInfo info = info(song);
        // LinkedHashMap keeps insertion order, so the Gson JSON for the merge route always lists
        // song before other.
        Map<String, MusicInfo> picks = new LinkedHashMap<>();
        picks.put(path, info);
        picks.put(other.getAbsolutePath(), info(other));
        // A 1 s video for the audio-video synthesis route, passed as a path String.
        String video = TestSupport.video(new File(tmp.getRoot(), "clip.mp4"), 1).getAbsolutePath();

        // The tools page (HomeViewModel) and the main screen's entries (MianViewModel).
        route(LocalAudioActivity.class, () -> RouteNavigator.navigateWithObjectAndInt("/veltevia/LocalAudioActivity",
                "fromPath", AudioSourceType.FROM_FORMAT_CONVERSION, "viewPostion", 5), "fromPath", "viewPostion");
        route(AllVideoActivity.class, () -> RouteNavigator.navigateWithBoolean("/veltevia/AllVideoActivity", "isHecheng", true), "isHecheng");
        route(MyAudioActivity.class, () -> RouteNavigator.navigate("/veltevia/MyAudioActivity"));
        route(ResourceVideoActivity.class, () -> RouteNavigator.navigateWithTwoBooleans("/veltevia/ResourceVideoActivity",
                "isMerge", true, "isRemax", true), "isMerge", "isRemax");
        route(VideoListActivity.class, () -> RouteNavigator.navigate("/veltevia/VideoListActivity"));
        route(VipActivity.class, () -> RouteNavigator.navigate("/veltevia/VipActivity"));
        route(NewMineActivity.class, () -> RouteNavigator.navigate("/veltevia/NewMineActivity"));
        // The stereo popup.
        route(StereoSynthesisActivity.class, () -> RouteNavigator.navigate("/veltevia/StereoSynthesisActivity"));
        // The picker (LocalAudioActivity, LocalAudioSearchActivity, LocalAudioViewModel) on to the tools.
        route(LocalAudioSearchActivity.class, () -> ARouter.getInstance().build("/veltevia/LocalAudioSearchActivity")
                .withObject("fromPath", AudioSourceType.FROM_CUT_AUDIO).navigation(), "fromPath");
        // The MusicInfo object itself is the extra, and route compares it by equals with what the
        // screen received.
        route(CutAudioActivity.class, () -> RouteNavigator.navigateWithObject("/veltevia/CutAudioActivity", "chosePath", info), "chosePath");
        route(MergeActivity.class, () -> RouteNavigator.navigateWithStringAndBoolean("/veltevia/MergeActivity",
                "chosePath", new Gson().toJson(picks), "isRemax", true), "chosePath", "isRemax");
        route(VariableSpeedActivity.class, () -> RouteNavigator.navigateWithString("/veltevia/variableSpeedActivity", "chosePath", path), "chosePath");
        route(DanruDanchuActivity.class, () -> RouteNavigator.navigateWithStringAndBoolean("/veltevia/danruDanchuActivity",
                "chosePath", path, "danChu", true), "chosePath", "danChu");
        route(AudioVideoSynthesisActivity.class, () -> RouteNavigator.navigateWithExtra("/veltevia/audioVideoSynthesisActivity", "chosePath", video), "chosePath");
        // The tools' results, and my audio's rows and edit sheet.
        route(AuditionActivity.class, () -> RouteNavigator.navigateWithString("/veltevia/AuditionActivity", "chosePath", path), "chosePath");
        // The same screen is routed again with a second key set; route checks each call's keys on
        // their own, here chosePath plus isPlay.
        route(AuditionActivity.class, () -> ARouter.getInstance().build("/veltevia/AuditionActivity")
                .withString("chosePath", path).withBoolean("isPlay", true).navigation(), "chosePath", "isPlay");
        // The picker is reached with a file already chosen: both the mode and the MusicInfo travel
        // as objects.
        route(LocalAudioActivity.class, () -> ARouter.getInstance().build("/veltevia/LocalAudioActivity")
                .withObject("fromPath", AudioSourceType.FROM_CUT_AUDIO).withObject("chosePath", info).navigation(), "fromPath", "chosePath");
        // The synthesis screen's music row.
        route(LocalAudioActivity.class, () -> RouteNavigator.navigateWithBooleanAndObject("/veltevia/LocalAudioActivity",
                "isChoseMusic", true, "fromPath", AudioSourceType.FROM_VARIABLE_SPEED), "isChoseMusic", "fromPath");
        route(MainActivity.class, () -> RouteNavigator.navigate("/veltevia/MainActivity"));
        // Account and profile.
        route(XiaoMiLoginActivity.class, RouteNavigator::toLogin);
        route(LoginActivity.class, () -> RouteNavigator.navigate("/veltevia/LoginActivity"));
        route(RegistActivity.class, () -> RouteNavigator.navigate("/veltevia/registActivity"));
        route(ResetPasswordActivity.class, () -> RouteNavigator.navigate("/veltevia/ResetPasswordActivity"));
        route(MyFeedbackActivity.class, () -> RouteNavigator.navigate("/veltevia/MyFeedbackActivity"));
        // Routes no screen asks for: opened with the parameters the table declares.
        route(MineActivity.class, () -> RouteNavigator.navigate("/veltevia/MineActivity"));
        route(HomeActivity.class, () -> RouteNavigator.navigate("/veltevia/HomeActivity"));
        route(MySplashActivity.class, () -> RouteNavigator.navigate("/veltevia/MySplashActivity"));
        route(KefuCenterActivity.class, () -> RouteNavigator.navigate("/veltevia/kefuCenterActivity"));
        route(KongBaiActivity.class, () -> RouteNavigator.navigate("/veltevia/kongBaiActivity"));
        // The only route in this group that carries an extra, the song's path.
        route(YinPingJiangZaoActivity.class, () -> RouteNavigator.navigateWithString("/veltevia/yinPingJiangZaoActivity", "chosePath", path), "chosePath");
    }

    /**
     * Asks for a route; the activity started on this app must be the screen, carry the extras the
     * caller put on the request, and open without finishing.
     */
    private static void route(Class<? extends Activity> screen, Runnable caller, String... keys) {
        // The loop body is empty: next() is called until it returns null, which throws away queued
        // starts so that started below finds this call's screen.
        while (Routes.next() != null) {
            // drop what earlier screens started
        }
        // Each caller is a lambda, so the request is made here, after the drain.
        caller.run();
        // Extras of the last request the router was asked for, read before any screen handles
        // them.
        Bundle asked = RouteRecorder.last().getExtras();
        // The key set must equal the listed keys exactly, or the test fails with the screen's name
        // as message. An extra key the caller adds fails, and so does a missing one; with no keys
        // listed, the request must carry no extras.
        assertEquals(screen.getSimpleName(), new HashSet<>(Arrays.asList(keys)), asked.keySet());
        // The Intent that started this screen; the checks below read its extras.
        Intent intent = Routes.started(screen);
        for (String key : keys) {
            assertTrue(screen.getSimpleName() + " " + key, intent.hasExtra(key));
            // Values are compared with equals, so a MusicInfo or a Boolean must arrive as an equal
            // object, not only under the right key.
            assertEquals(screen.getSimpleName() + " " + key, asked.get(key), intent.getExtras().get(key));
        }
        // Opening the screen from that same Intent checks that it starts with these extras.
        Routes.open(screen, intent);
    }

    /** A tone the player and the metadata reader know. */
    private File audio(String name, int seconds) {
        // Written under the temporary folder; the player and metadata reader below get the same
        // length in milliseconds, so 4 s becomes 4000.
        File file = TestSupport.tone(new File(tmp.getRoot(), name), seconds, 440, 1);
        // MediaInfo takes the duration and the preparation delay in milliseconds; a zero delay
        // makes prepare complete at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        // The retriever returns durations as Strings, so a 4 s file reads "4000".
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(seconds * 1000));
        return file;
    }

    /**
     * Only path and name are set; every other field keeps its default for both files.
     */
    private static MusicInfo info(File file) {
        MusicInfo info = new MusicInfo();
        info.setPath(file.getAbsolutePath());
        info.setName(file.getName());
        return info;
    }
}
