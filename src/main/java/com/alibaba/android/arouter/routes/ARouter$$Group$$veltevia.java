/*
 * Fills a caller-supplied map from route path to route metadata for one routing group. A
 * navigation request by path can then resolve to an activity class and to the names and type codes
 * of the extras that activity reads. The single method only adds entries and returns nothing, and
 * the class keeps no state of its own, so whatever owns the map decides when and how often it is
 * called. Every entry registers an activity route with the same last two arguments, -1 and
 * Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.peldevik.audioclip.HomeActivity;
import com.peldevik.audioclip.MainActivity;
import com.peldevik.audioclip.MySplashActivity;
import com.peldevik.audioclip.ui.activity.AllVideoActivity;
import com.peldevik.audioclip.ui.activity.AudioVideoSynthesisActivity;
import com.veltevia.audioclip.ui.activity.AuditionActivity;
import com.veltevia.audioclip.ui.activity.CutAudioActivity;
import com.veltevia.audioclip.ui.activity.DanruDanchuActivity;
import com.peldevik.audioclip.ui.activity.KefuCenterActivity;
import com.peldevik.audioclip.ui.activity.KongBaiActivity;
import com.veltevia.audioclip.ui.activity.LocalAudioActivity;
import com.veltevia.audioclip.ui.activity.LocalAudioSearchActivity;
import com.peldevik.audioclip.ui.activity.LoginActivity;
import com.veltevia.audioclip.ui.activity.MergeActivity;
import com.veltevia.audioclip.ui.activity.MineActivity;
import com.veltevia.audioclip.ui.activity.MyAudioActivity;
import com.peldevik.audioclip.ui.activity.MyFeedbackActivity;
import com.veltevia.audioclip.ui.activity.NewMineActivity;
import com.peldevik.audioclip.ui.activity.RegistActivity;
import com.veltevia.audioclip.ui.activity.ResetPasswordActivity;
import com.veltevia.audioclip.ui.activity.ResourceVideoActivity;
import com.veltevia.audioclip.ui.activity.StereoSynthesisActivity;
import com.veltevia.audioclip.ui.activity.VariableSpeedActivity;
import com.veltevia.audioclip.ui.activity.VideoListActivity;
import com.peldevik.audioclip.ui.activity.VipActivity;
import com.peldevik.audioclip.ui.activity.XiaoMiLoginActivity;
import com.peldevik.audioclip.ui.activity.YinPingJiangZaoActivity;

import java.util.Map;

/**
 * Registers every route in the "veltevia" group. Each key's first path segment is "veltevia", and each
 * entry repeats that group name, so a route whose path begins with another segment would not be
 * found through this group.
 */
public class ARouter$$Group$$veltevia implements IRouteGroup {
  /**
   * Adds 27 entries to the given map. Calling it twice on the same map leaves the same 27 entries,
   * since Map.put replaces the value under an existing key, and entries already in the map under
   * other keys are kept. The puts run in ASCII order of their keys, capitals before lower case.
   * With distinct keys that order has no effect on which class a path resolves to.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps the path's mixed case, while the third argument is the same path in lower
    // case. Lookups go by the key, so "/veltevia/AllVideoActivity" matches and
    // "/veltevia/allvideoactivity" does not. The parameter map lists each parameter name the target
    // reads with its type code; a name here must match the target's field, and a changed code
    // changes how the value is read.
    atlas.put("/veltevia/AllVideoActivity", RouteMeta.build(RouteType.ACTIVITY, AllVideoActivity.class, "/veltevia/allvideoactivity", "veltevia", new java.util.HashMap<String, Integer>(){{put("isHecheng", 0); }}, -1, Integer.MIN_VALUE));
    // Two parameter names are registered here. Each name is a separate key in the inner map, so
    // putting the same name twice would keep only the later code.
    atlas.put("/veltevia/AuditionActivity", RouteMeta.build(RouteType.ACTIVITY, AuditionActivity.class, "/veltevia/auditionactivity", "veltevia", new java.util.HashMap<String, Integer>(){{put("chosePath", 8); put("isPlay", 0); }}, -1, Integer.MIN_VALUE));
    // The name chosePath carries code 9 here but 8 on AuditionActivity, so a type code belongs to
    // each route's own entry and cannot be assumed from the parameter name alone.
    atlas.put("/veltevia/CutAudioActivity", RouteMeta.build(RouteType.ACTIVITY, CutAudioActivity.class, "/veltevia/cutaudioactivity", "veltevia", new java.util.HashMap<String, Integer>(){{put("chosePath", 9); }}, -1, Integer.MIN_VALUE));
    // Passing null instead of a parameter map marks a route that declares no parameter names. The
    // same holds for every other entry below that is built with null.
    atlas.put("/veltevia/HomeActivity", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/veltevia/homeactivity", "veltevia", null, -1, Integer.MIN_VALUE));
    // This route registers four names using three different codes: fromPath and chosePath share
    // one code, and viewPostion has its own. The name viewPostion is spelled as it stands, and the
    // target's field must match it letter for letter.
    atlas.put("/veltevia/LocalAudioActivity", RouteMeta.build(RouteType.ACTIVITY, LocalAudioActivity.class, "/veltevia/localaudioactivity", "veltevia", new java.util.HashMap<String, Integer>(){{put("fromPath", 9); put("chosePath", 9); put("isChoseMusic", 0); put("viewPostion", 3); }}, -1, Integer.MIN_VALUE));
    // Uses the same fromPath name and code as LocalAudioActivity, so both targets read that extra
    // the same way.
    atlas.put("/veltevia/LocalAudioSearchActivity", RouteMeta.build(RouteType.ACTIVITY, LocalAudioSearchActivity.class, "/veltevia/localaudiosearchactivity", "veltevia", new java.util.HashMap<String, Integer>(){{put("fromPath", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/veltevia/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/veltevia/loginactivity", "veltevia", null, -1, Integer.MIN_VALUE));
    atlas.put("/veltevia/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/veltevia/mainactivity", "veltevia", null, -1, Integer.MIN_VALUE));
    // The name isRemax appears here and on ResourceVideoActivity with the same code, 0.
    atlas.put("/veltevia/MergeActivity", RouteMeta.build(RouteType.ACTIVITY, MergeActivity.class, "/veltevia/mergeactivity", "veltevia", new java.util.HashMap<String, Integer>(){{put("chosePath", 8); put("isRemax", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/veltevia/MineActivity", RouteMeta.build(RouteType.ACTIVITY, MineActivity.class, "/veltevia/mineactivity", "veltevia", null, -1, Integer.MIN_VALUE));
    atlas.put("/veltevia/MyAudioActivity", RouteMeta.build(RouteType.ACTIVITY, MyAudioActivity.class, "/veltevia/myaudioactivity", "veltevia", null, -1, Integer.MIN_VALUE));
    atlas.put("/veltevia/MyFeedbackActivity", RouteMeta.build(RouteType.ACTIVITY, MyFeedbackActivity.class, "/veltevia/myfeedbackactivity", "veltevia", null, -1, Integer.MIN_VALUE));
    atlas.put("/veltevia/MySplashActivity", RouteMeta.build(RouteType.ACTIVITY, MySplashActivity.class, "/veltevia/mysplashactivity", "veltevia", null, -1, Integer.MIN_VALUE));
    atlas.put("/veltevia/NewMineActivity", RouteMeta.build(RouteType.ACTIVITY, NewMineActivity.class, "/veltevia/newmineactivity", "veltevia", null, -1, Integer.MIN_VALUE));
    atlas.put("/veltevia/ResetPasswordActivity", RouteMeta.build(RouteType.ACTIVITY, ResetPasswordActivity.class, "/veltevia/resetpasswordactivity", "veltevia", null, -1, Integer.MIN_VALUE));
    // Both names here use code 0. Changing either code affects only that name on this route, not
    // the same name on MergeActivity.
    atlas.put("/veltevia/ResourceVideoActivity", RouteMeta.build(RouteType.ACTIVITY, ResourceVideoActivity.class, "/veltevia/resourcevideoactivity", "veltevia", new java.util.HashMap<String, Integer>(){{put("isMerge", 0); put("isRemax", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/veltevia/StereoSynthesisActivity", RouteMeta.build(RouteType.ACTIVITY, StereoSynthesisActivity.class, "/veltevia/stereosynthesisactivity", "veltevia", null, -1, Integer.MIN_VALUE));
    atlas.put("/veltevia/VideoListActivity", RouteMeta.build(RouteType.ACTIVITY, VideoListActivity.class, "/veltevia/videolistactivity", "veltevia", null, -1, Integer.MIN_VALUE));
    atlas.put("/veltevia/VipActivity", RouteMeta.build(RouteType.ACTIVITY, VipActivity.class, "/veltevia/vipactivity", "veltevia", null, -1, Integer.MIN_VALUE));
    // The key starts "/veltevia/audio..." in lower case, unlike the capitalised keys above, and must
    // be requested with exactly this casing.
    atlas.put("/veltevia/audioVideoSynthesisActivity", RouteMeta.build(RouteType.ACTIVITY, AudioVideoSynthesisActivity.class, "/veltevia/audiovideosynthesisactivity", "veltevia", new java.util.HashMap<String, Integer>(){{put("chosePath", 8); }}, -1, Integer.MIN_VALUE));
    // Three parameters are registered: danChu and isPlay use code 0, and chosePath uses 8.
    atlas.put("/veltevia/danruDanchuActivity", RouteMeta.build(RouteType.ACTIVITY, DanruDanchuActivity.class, "/veltevia/danrudanchuactivity", "veltevia", new java.util.HashMap<String, Integer>(){{put("danChu", 0); put("chosePath", 8); put("isPlay", 0); }}, -1, Integer.MIN_VALUE));
    // This key, like the other lower-case keys from here on, differs from its lower-cased path
    // argument only in the capitals inside the last segment. A request must still match the key
    // itself, not that argument.
    atlas.put("/veltevia/kefuCenterActivity", RouteMeta.build(RouteType.ACTIVITY, KefuCenterActivity.class, "/veltevia/kefucenteractivity", "veltevia", null, -1, Integer.MIN_VALUE));
    atlas.put("/veltevia/kongBaiActivity", RouteMeta.build(RouteType.ACTIVITY, KongBaiActivity.class, "/veltevia/kongbaiactivity", "veltevia", null, -1, Integer.MIN_VALUE));
    atlas.put("/veltevia/registActivity", RouteMeta.build(RouteType.ACTIVITY, RegistActivity.class, "/veltevia/registactivity", "veltevia", null, -1, Integer.MIN_VALUE));
    atlas.put("/veltevia/variableSpeedActivity", RouteMeta.build(RouteType.ACTIVITY, VariableSpeedActivity.class, "/veltevia/variablespeedactivity", "veltevia", new java.util.HashMap<String, Integer>(){{put("chosePath", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/veltevia/xiaoMiLoginActivity", RouteMeta.build(RouteType.ACTIVITY, XiaoMiLoginActivity.class, "/veltevia/xiaomiloginactivity", "veltevia", null, -1, Integer.MIN_VALUE));
    // Adding a route means adding one more put with a key not already used in this map. Its group
    // argument must stay veltevia to match the key's first segment.
    atlas.put("/veltevia/yinPingJiangZaoActivity", RouteMeta.build(RouteType.ACTIVITY, YinPingJiangZaoActivity.class, "/veltevia/yinpingjiangzaoactivity", "veltevia", new java.util.HashMap<String, Integer>(){{put("chosePath", 8); }}, -1, Integer.MIN_VALUE));
  }
}
