/*
 * Turns layout identities into data-binding objects for the app's screens, dialogs and list items.
 * getLayoutId turns a view tag such as "layout/activity_main_0" into an R.layout id. getDataBinder
 * then turns that id into the matching binding by calling that class's static bind(view,
 * mBindingComponent). convertBrIdToString turns a numeric binding-variable id back into its name
 * through a fixed array. The class holds no state, so the methods can be called in any order.
 * Unknown input gives null, or 0 from getLayoutId, and no lookup throws.
 */
package android.databinding;

import android.view.View;

import com.veltevia.audioclip.databinding.AcctivityAuditionBinding;
import com.veltevia.audioclip.databinding.FragmentLocalFileBinding;
import com.veltevia.audioclip.databinding.FragmentMineBinding;
import com.veltevia.audioclip.databinding.FragmentNewFeatureBinding;
import com.veltevia.audioclip.databinding.FragmentQqMusicBinding;
import com.veltevia.audioclip.databinding.FragmentResourceVideoBinding;
import com.veltevia.audioclip.databinding.FragmentVipBinding;
import com.veltevia.audioclip.databinding.ItemLayoutAudioCommonBinding;
import com.veltevia.audioclip.databinding.ItemLayoutLocalAudioBinding;
import com.veltevia.audioclip.databinding.ItemLayoutLocalAudioSearchBinding;
import com.veltevia.audioclip.databinding.ItemLayoutLocalFileBinding;
import com.veltevia.audioclip.databinding.ItemLayoutLocalQqMusicBinding;
import com.veltevia.audioclip.databinding.AudioConversionBottomSheetDialogBinding;
import com.veltevia.audioclip.databinding.AudioEditBottomSheetDialogBinding;
import com.veltevia.audioclip.databinding.AudioMoreBottomSheetDialogBinding;
import com.veltevia.audioclip.databinding.AudioRingBinding;
import com.veltevia.audioclip.databinding.InputNameDialogBinding;
import com.veltevia.audioclip.databinding.LoadingDialogBinding;
import com.veltevia.audioclip.databinding.MemberSubscriptionDialogBinding;
import com.veltevia.audioclip.databinding.RenameCheckBinding;
import com.veltevia.audioclip.databinding.SortPopupWindowBinding;
import com.veltevia.audioclip.databinding.StereoPopupBinding;
import com.veltevia.audioclip.databinding.ActionBinding;
import com.veltevia.audioclip.databinding.ChoiceBinding;
import com.veltevia.audioclip.databinding.MergeItemBinding;
import com.veltevia.audioclip.databinding.RechargeDialogBinding;
import com.veltevia.audioclip.databinding.ResourceVideoItemBinding;
import com.veltevia.audioclip.databinding.ActivityAllVideoBinding;
import com.veltevia.audioclip.databinding.VideoListItemBinding;
import com.veltevia.audioclip.databinding.AudioVideoSynthesisActivityBinding;
import com.veltevia.audioclip.databinding.CutAudioActivityBinding;
import com.veltevia.audioclip.databinding.ActivityDanruDanchuBinding;
import com.veltevia.audioclip.databinding.HomeActivityBinding;
import com.veltevia.audioclip.databinding.LocalAudioActivityBinding;
import com.veltevia.audioclip.databinding.ActivityLocalAudioSearchBinding;
import com.veltevia.audioclip.databinding.LoginActivityBinding;
import com.veltevia.audioclip.databinding.MainActivityBinding;
import com.veltevia.audioclip.databinding.MergeActivityBinding;
import com.veltevia.audioclip.databinding.MineActivityBinding;
import com.veltevia.audioclip.databinding.MyAudioBinding;
import com.veltevia.audioclip.databinding.MyFeedbackActivityBinding;
import com.veltevia.audioclip.databinding.MySplashActivityBinding;
import com.veltevia.audioclip.databinding.ResetPasswordActivityBinding;
import com.veltevia.audioclip.databinding.ResourceVideoActivityBinding;
import com.veltevia.audioclip.databinding.ActivityStereoSynthesisBinding;
import com.veltevia.audioclip.databinding.VariableSpeedActivityBinding;
import com.veltevia.audioclip.databinding.VideoListActivityBinding;
import com.veltevia.audioclip.databinding.ActivityVipBinding;
import com.veltevia.audioclip.databinding.ActivityWebviewBinding;
import com.veltevia.audioclip.databinding.ActivityXiaomiLoginBinding;
import com.veltevia.audioclip.databinding.ChoseDataDialogBinding;
import com.veltevia.audioclip.databinding.FragmentFeatureBinding;
import com.veltevia.audioclip.databinding.FragmentLocalAudioBinding;
import com.peldevik.audioclip.R;
import com.peldevik.audioclip.databinding.ActivityQuestionDetailBinding;
import com.peldevik.audioclip.databinding.ActivityRegistBinding;
import com.peldevik.audioclip.databinding.CenterActivityBinding;
import com.veltevia.audioclip.databinding.KefuItemBinding;
import com.peldevik.audioclip.databinding.KongBaiActivityBinding;
import com.peldevik.audioclip.databinding.YinPingJiangZaoBinding;
import com.xinqidian.adcommon.databinding.ActivityBaseBinding;
import com.xinqidian.adcommon.databinding.ActivityFeedbackBinding;
import com.xinqidian.adcommon.databinding.ActivityNewWebviewBinding;
import com.xinqidian.adcommon.databinding.CommentDialogBinding;
import com.xinqidian.adcommon.databinding.DialogPrivacyBinding;
import com.xinqidian.adcommon.databinding.EmptyViewBinding;
import com.xinqidian.adcommon.databinding.FragmentBaseBinding;
import com.xinqidian.adcommon.databinding.NetErrorViewBinding;
import com.xinqidian.adcommon.databinding.SureDialogBinding;

class DataBinderMapper {
    /**
     * A static final int initialised with a literal is a compile-time constant, so any class
     * reading it copies the value 15 in when that class is compiled; changing it here does not
     * update readers until they are recompiled.
     */
    final static int TARGET_MIN_SDK = 15;

    /**
     * No fields are set because the class has no instance state; any instance behaves the same as
     * any other.
     */
    public DataBinderMapper() {
    }

    /**
     * Finds the binding for one inflated root view by an exact match on layoutId and hands that
     * view and mBindingComponent to the matching class's bind. For example, R.layout.activity_main
     * gives MainActivityBinding.bind(view, mBindingComponent). The component is passed through
     * unchanged and may be null if the binding classes accept that. Case labels must be distinct
     * constants, so two layouts can never map to the same case by accident; a duplicate value
     * would stop the switch from compiling.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent mBindingComponent, View view, int layoutId) {
        // Case labels must be compile-time constants, so every id used here has to be a final
        // field of this R class. That is why bindings from both the com.veltevia.audioclip and the
        // com.xinqidian.adcommon packages are keyed on the same R.layout constants.
        switch(layoutId) {
        // Cases are in alphabetical order by layout name only for readability; a switch matches by
        // value, so reordering them changes nothing.
        case R.layout.acctivity_audition:
            return AcctivityAuditionBinding.bind(view, mBindingComponent);
        case R.layout.activity_all_video:
            return ActivityAllVideoBinding.bind(view, mBindingComponent);
        case R.layout.activity_audio_video_synthesis:
            return AudioVideoSynthesisActivityBinding.bind(view, mBindingComponent);
        // This layout's binding comes from the com.xinqidian.adcommon package while its id is
        // still read from R.layout, so both lookups in this class must use the same R constant for
        // it.
        case R.layout.activity_base:
            return ActivityBaseBinding.bind(view, mBindingComponent);
        case R.layout.activity_center:
            return CenterActivityBinding.bind(view, mBindingComponent);
        case R.layout.activity_cut_audio:
            return CutAudioActivityBinding.bind(view, mBindingComponent);
        case R.layout.activity_danrudanchu:
            return ActivityDanruDanchuBinding.bind(view, mBindingComponent);
        case R.layout.activity_feedback:
            return ActivityFeedbackBinding.bind(view, mBindingComponent);
        case R.layout.activity_home:
            return HomeActivityBinding.bind(view, mBindingComponent);
        case R.layout.activity_kongbai:
            return KongBaiActivityBinding.bind(view, mBindingComponent);
        case R.layout.activity_local_audio:
            return LocalAudioActivityBinding.bind(view, mBindingComponent);
        case R.layout.activity_local_audio_search:
            return ActivityLocalAudioSearchBinding.bind(view, mBindingComponent);
        case R.layout.activity_login:
            return LoginActivityBinding.bind(view, mBindingComponent);
        case R.layout.activity_main:
            return MainActivityBinding.bind(view, mBindingComponent);
        case R.layout.activity_merge:
            return MergeActivityBinding.bind(view, mBindingComponent);
        case R.layout.activity_mine:
            return MineActivityBinding.bind(view, mBindingComponent);
        case R.layout.activity_my_audio:
            return MyAudioBinding.bind(view, mBindingComponent);
        case R.layout.activity_my_feedback:
            return MyFeedbackActivityBinding.bind(view, mBindingComponent);
        case R.layout.activity_my_splash:
            return MySplashActivityBinding.bind(view, mBindingComponent);
        case R.layout.activity_new_webview:
            return ActivityNewWebviewBinding.bind(view, mBindingComponent);
        case R.layout.activity_question_detail:
            return ActivityQuestionDetailBinding.bind(view, mBindingComponent);
        case R.layout.activity_regist:
            return ActivityRegistBinding.bind(view, mBindingComponent);
        case R.layout.activity_reset_password:
            return ResetPasswordActivityBinding.bind(view, mBindingComponent);
        case R.layout.activity_resource_video:
            return ResourceVideoActivityBinding.bind(view, mBindingComponent);
        case R.layout.activity_stereo_synthesis:
            return ActivityStereoSynthesisBinding.bind(view, mBindingComponent);
        case R.layout.activity_variable_speed:
            return VariableSpeedActivityBinding.bind(view, mBindingComponent);
        case R.layout.activity_video_list:
            return VideoListActivityBinding.bind(view, mBindingComponent);
        case R.layout.activity_vip:
            return ActivityVipBinding.bind(view, mBindingComponent);
        case R.layout.activity_webview:
            return ActivityWebviewBinding.bind(view, mBindingComponent);
        case R.layout.activity_xiaomi_login:
            return ActivityXiaomiLoginBinding.bind(view, mBindingComponent);
        // Layout names and binding class names do not always line up. Here
        // activity_yinping_jiangzao maps to YinPingJiangZaoBinding, so search by the layout
        // constant, not by the class name.
        case R.layout.activity_yinping_jiangzao:
            return YinPingJiangZaoBinding.bind(view, mBindingComponent);
        case R.layout.chose_data_dialog:
            return ChoseDataDialogBinding.bind(view, mBindingComponent);
        case R.layout.comment_dialog:
            return CommentDialogBinding.bind(view, mBindingComponent);
        case R.layout.dialog_privacy:
            return DialogPrivacyBinding.bind(view, mBindingComponent);
        case R.layout.empty_view:
            return EmptyViewBinding.bind(view, mBindingComponent);
        case R.layout.fragment_base:
            return FragmentBaseBinding.bind(view, mBindingComponent);
        case R.layout.fragment_feature:
            return FragmentFeatureBinding.bind(view, mBindingComponent);
        case R.layout.fragment_local_audio:
            return FragmentLocalAudioBinding.bind(view, mBindingComponent);
        case R.layout.fragment_local_file:
            return FragmentLocalFileBinding.bind(view, mBindingComponent);
        case R.layout.fragment_mine:
            return FragmentMineBinding.bind(view, mBindingComponent);
        case R.layout.fragment_new_feature:
            return FragmentNewFeatureBinding.bind(view, mBindingComponent);
        case R.layout.fragment_qq_music:
            return FragmentQqMusicBinding.bind(view, mBindingComponent);
        case R.layout.fragment_resource_video:
            return FragmentResourceVideoBinding.bind(view, mBindingComponent);
        case R.layout.fragment_vip:
            return FragmentVipBinding.bind(view, mBindingComponent);
        case R.layout.kefu_item:
            return KefuItemBinding.bind(view, mBindingComponent);
        case R.layout.item_layout_audio_common:
            return ItemLayoutAudioCommonBinding.bind(view, mBindingComponent);
        case R.layout.item_layout_local_audio:
            return ItemLayoutLocalAudioBinding.bind(view, mBindingComponent);
        case R.layout.item_layout_local_audio_search:
            return ItemLayoutLocalAudioSearchBinding.bind(view, mBindingComponent);
        case R.layout.item_layout_local_file:
            return ItemLayoutLocalFileBinding.bind(view, mBindingComponent);
        case R.layout.item_layout_local_qq_music:
            return ItemLayoutLocalQqMusicBinding.bind(view, mBindingComponent);
        case R.layout.layout_audio_conversion_bottom_sheet_dialog:
            return AudioConversionBottomSheetDialogBinding.bind(view, mBindingComponent);
        case R.layout.layout_audio_edit_bottom_sheet_dialog:
            return AudioEditBottomSheetDialogBinding.bind(view, mBindingComponent);
        case R.layout.layout_audio_more_bottom_sheet_dialog:
            return AudioMoreBottomSheetDialogBinding.bind(view, mBindingComponent);
        // Another name mismatch: layout_audio_ring_bottom_sheet_dialog binds through
        // AudioRingBinding, not a class named after the full layout.
        case R.layout.layout_audio_ring_bottom_sheet_dialog:
            return AudioRingBinding.bind(view, mBindingComponent);
        case R.layout.layout_input_name_dialog:
            return InputNameDialogBinding.bind(view, mBindingComponent);
        case R.layout.layout_loading_dialog:
            return LoadingDialogBinding.bind(view, mBindingComponent);
        case R.layout.layout_member_subscription_dialog:
            return MemberSubscriptionDialogBinding.bind(view, mBindingComponent);
        // layout_rename_file_dialog is bound by RenameCheckBinding; changing either name means
        // updating this case and the matching tag case in getLayoutId.
        case R.layout.layout_rename_file_dialog:
            return RenameCheckBinding.bind(view, mBindingComponent);
        case R.layout.layout_sort_popup_window:
            return SortPopupWindowBinding.bind(view, mBindingComponent);
        case R.layout.layout_stereo_popup_window:
            return StereoPopupBinding.bind(view, mBindingComponent);
        // layout_watch_ad_dialog binds through ActionBinding, and layout_whether_save_dialog on
        // the next case through ChoiceBinding; neither class name is derived from its layout name.
        case R.layout.layout_watch_ad_dialog:
            return ActionBinding.bind(view, mBindingComponent);
        case R.layout.layout_whether_save_dialog:
            return ChoiceBinding.bind(view, mBindingComponent);
        case R.layout.merge_item:
            return MergeItemBinding.bind(view, mBindingComponent);
        case R.layout.net_error_view:
            return NetErrorViewBinding.bind(view, mBindingComponent);
        case R.layout.recharge_dialog:
            return RechargeDialogBinding.bind(view, mBindingComponent);
        case R.layout.resource_video_item:
            return ResourceVideoItemBinding.bind(view, mBindingComponent);
        case R.layout.sure_dialog:
            return SureDialogBinding.bind(view, mBindingComponent);
        case R.layout.video_list_item:
            return VideoListItemBinding.bind(view, mBindingComponent);
        }
        // Reached for any id without a case, including the 0 that getLayoutId returns for an
        // unknown tag. Callers therefore have to handle a null binding rather than expect an
        // exception.
        return null;
    }

    /**
     * The views array is never read, so null, an empty array or any number of roots all give the
     * same null result.
     */
    ViewDataBinding getDataBinder(DataBindingComponent mBindingComponent, View[] views, int layoutId) {
        // There are 0 included layouts that have multiple bindings.
        return null;
    }

    /**
     * Maps a root view's tag to a layout id. The tag has the form "layout/<layout name>_<index>",
     * and every tag listed here ends in _0. The match is exact and case-sensitive:
     * "layout/activity_main_0" gives R.layout.activity_main, while "layout/activity_main_1" or
     * "Layout/activity_main_0" gives 0. The returned id is meant to be passed to getDataBinder.
     */
    int getLayoutId(String tag) {
        // A switch on a null String throws NullPointerException, so a view without a tag has to be
        // caught here and sent to the same 0 result as an unknown tag.
        if (tag == null) {
            return 0;
        }
        // A String switch compares hashCode first and then equals, so the order of these cases has
        // no effect on the result or on which case wins.
        switch(tag) {
            // The order here differs from getDataBinder, but that does not matter. A layout is
            // only reachable through both methods if it has a tag case here and an id case there,
            // so adding a layout means adding both.
            case "layout/fragment_local_audio_0": {
                return R.layout.fragment_local_audio;
            }
            case "layout/layout_whether_save_dialog_0": {
                return R.layout.layout_whether_save_dialog;
            }
            case "layout/layout_loading_dialog_0": {
                return R.layout.layout_loading_dialog;
            }
            case "layout/layout_input_name_dialog_0": {
                return R.layout.layout_input_name_dialog;
            }
            case "layout/fragment_feature_0": {
                return R.layout.fragment_feature;
            }
            case "layout/fragment_local_file_0": {
                return R.layout.fragment_local_file;
            }
            case "layout/activity_audio_video_synthesis_0": {
                return R.layout.activity_audio_video_synthesis;
            }
            // The tag text must match the layout resource name as written, including the doubled
            // "cc" in acctivity_audition; correcting the spelling in only one place would make
            // this lookup return 0.
            case "layout/acctivity_audition_0": {
                return R.layout.acctivity_audition;
            }
            case "layout/activity_vip_0": {
                return R.layout.activity_vip;
            }
            case "layout/activity_center_0": {
                return R.layout.activity_center;
            }
            case "layout/kefu_item_0": {
                return R.layout.kefu_item;
            }
            case "layout/activity_regist_0": {
                return R.layout.activity_regist;
            }
            case "layout/activity_question_detail_0": {
                return R.layout.activity_question_detail;
            }
            case "layout/activity_reset_password_0": {
                return R.layout.activity_reset_password;
            }
            case "layout/item_layout_local_audio_search_0": {
                return R.layout.item_layout_local_audio_search;
            }
            case "layout/layout_audio_conversion_bottom_sheet_dialog_0": {
                return R.layout.layout_audio_conversion_bottom_sheet_dialog;
            }
            case "layout/fragment_base_0": {
                return R.layout.fragment_base;
            }
            case "layout/activity_all_video_0": {
                return R.layout.activity_all_video;
            }
            case "layout/activity_my_feedback_0": {
                return R.layout.activity_my_feedback;
            }
            case "layout/fragment_mine_0": {
                return R.layout.fragment_mine;
            }
            case "layout/fragment_new_feature_0": {
                return R.layout.fragment_new_feature;
            }
            case "layout/activity_local_audio_search_0": {
                return R.layout.activity_local_audio_search;
            }
            case "layout/activity_video_list_0": {
                return R.layout.activity_video_list;
            }
            case "layout/item_layout_local_audio_0": {
                return R.layout.item_layout_local_audio;
            }
            case "layout/activity_cut_audio_0": {
                return R.layout.activity_cut_audio;
            }
            case "layout/video_list_item_0": {
                return R.layout.video_list_item;
            }
            case "layout/net_error_view_0": {
                return R.layout.net_error_view;
            }
            case "layout/fragment_vip_0": {
                return R.layout.fragment_vip;
            }
            case "layout/chose_data_dialog_0": {
                return R.layout.chose_data_dialog;
            }
            case "layout/activity_login_0": {
                return R.layout.activity_login;
            }
            case "layout/item_layout_local_qq_music_0": {
                return R.layout.item_layout_local_qq_music;
            }
            // Tags for the com.xinqidian.adcommon layouts, such as activity_base, are resolved
            // through the same R class as the app's own layouts.
            case "layout/activity_base_0": {
                return R.layout.activity_base;
            }
            case "layout/activity_xiaomi_login_0": {
                return R.layout.activity_xiaomi_login;
            }
            case "layout/activity_feedback_0": {
                return R.layout.activity_feedback;
            }
            case "layout/layout_audio_ring_bottom_sheet_dialog_0": {
                return R.layout.layout_audio_ring_bottom_sheet_dialog;
            }
            case "layout/activity_home_0": {
                return R.layout.activity_home;
            }
            case "layout/activity_kongbai_0": {
                return R.layout.activity_kongbai;
            }
            case "layout/activity_yinping_jiangzao_0": {
                return R.layout.activity_yinping_jiangzao;
            }
            case "layout/layout_sort_popup_window_0": {
                return R.layout.layout_sort_popup_window;
            }
            case "layout/activity_merge_0": {
                return R.layout.activity_merge;
            }
            case "layout/recharge_dialog_0": {
                return R.layout.recharge_dialog;
            }
            case "layout/activity_main_0": {
                return R.layout.activity_main;
            }
            case "layout/activity_mine_0": {
                return R.layout.activity_mine;
            }
            case "layout/sure_dialog_0": {
                return R.layout.sure_dialog;
            }
            case "layout/comment_dialog_0": {
                return R.layout.comment_dialog;
            }
            case "layout/activity_danrudanchu_0": {
                return R.layout.activity_danrudanchu;
            }
            case "layout/activity_variable_speed_0": {
                return R.layout.activity_variable_speed;
            }
            case "layout/merge_item_0": {
                return R.layout.merge_item;
            }
            case "layout/activity_local_audio_0": {
                return R.layout.activity_local_audio;
            }
            case "layout/resource_video_item_0": {
                return R.layout.resource_video_item;
            }
            case "layout/layout_audio_edit_bottom_sheet_dialog_0": {
                return R.layout.layout_audio_edit_bottom_sheet_dialog;
            }
            case "layout/dialog_privacy_0": {
                return R.layout.dialog_privacy;
            }
            case "layout/layout_member_subscription_dialog_0": {
                return R.layout.layout_member_subscription_dialog;
            }
            case "layout/activity_webview_0": {
                return R.layout.activity_webview;
            }
            case "layout/activity_stereo_synthesis_0": {
                return R.layout.activity_stereo_synthesis;
            }
            case "layout/layout_rename_file_dialog_0": {
                return R.layout.layout_rename_file_dialog;
            }
            case "layout/layout_stereo_popup_window_0": {
                return R.layout.layout_stereo_popup_window;
            }
            // Resolves to the id that getDataBinder binds with ActionBinding. For example,
            // "layout/layout_watch_ad_dialog_0" gives R.layout.layout_watch_ad_dialog, which
            // getDataBinder then turns into an ActionBinding.
            case "layout/layout_watch_ad_dialog_0": {
                return R.layout.layout_watch_ad_dialog;
            }
            case "layout/activity_resource_video_0": {
                return R.layout.activity_resource_video;
            }
            case "layout/activity_my_audio_0": {
                return R.layout.activity_my_audio;
            }
            case "layout/item_layout_audio_common_0": {
                return R.layout.item_layout_audio_common;
            }
            case "layout/empty_view_0": {
                return R.layout.empty_view;
            }
            case "layout/item_layout_local_file_0": {
                return R.layout.item_layout_local_file;
            }
            case "layout/fragment_qq_music_0": {
                return R.layout.fragment_qq_music;
            }
            case "layout/fragment_resource_video_0": {
                return R.layout.fragment_resource_video;
            }
            case "layout/activity_my_splash_0": {
                return R.layout.activity_my_splash;
            }
            case "layout/layout_audio_more_bottom_sheet_dialog_0": {
                return R.layout.layout_audio_more_bottom_sheet_dialog;
            }
            // The last listed tag. Any tag not matched above, including an empty string, falls
            // through to the 0 below.
            case "layout/activity_new_webview_0": {
                return R.layout.activity_new_webview;
            }
        }
        // 0 is the not-found value, the same result a null tag gets, and getDataBinder has no case
        // for it, so it yields null there.
        return 0;
    }

    /**
     * Translates a binding-variable id into its name by using the id directly as an index into
     * InnerBrLookup.sKeys. With the array as written, 0 gives "_all", 1 gives "baseViewModel" and
     * 4 gives "viewModel", while 5 or -1 gives null.
     */
    String convertBrIdToString(int localId) {
        // Both bounds are checked because a negative index or one equal to the length would
        // otherwise throw ArrayIndexOutOfBoundsException; here out-of-range ids return null
        // instead.
        if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
            return InnerBrLookup.sKeys[localId];
        }
        return null;
    }

    /**
     * The array sits in a nested class so it is created only when sKeys is first accessed. Java
     * initialises a class on first access to one of its static fields, so loading DataBinderMapper
     * alone does not build it.
     */
    private static class InnerBrLookup {
        /**
         * The position of each name is its numeric id, so the order is part of the contract.
         * Inserting a name anywhere but the end shifts the ids of all later names and changes what
         * convertBrIdToString returns for them.
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"baseViewModel"
            ,"content"
            ,"isAd"
            ,"viewModel"};
    }
}
