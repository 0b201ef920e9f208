/*
 * Builds the generated data binding object for each of the app's layouts from an inflated root
 * view and its layout resource id. getDataBinder turns the resource id into a dense index from 1
 * to 61 through layoutIds and requires the root view to carry a tag. It then hands index and tag
 * to one of two switch helpers, chosen in blocks of 50; the helper constructs the binding only if
 * the tag is exactly "layout/<name>_0" and throws otherwise. getLayoutId goes the other way, from
 * tag to resource id, through LayoutIdLookup, and convertBrIdToString names binding variable ids
 * through KeyLookup. The three tables are filled once in static initializers, only read
 * afterwards, and must list the same layouts in agreement with the switch cases.
 */
package com.peldevik.audioclip;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.ActivityAllVideoBinding;
import databinding.ActivityAudioVideoSynthesisBinding;
import databinding.ActivityAuditionBinding;
import databinding.ActivityCenterBinding;
import databinding.ActivityCutAudioBinding;
import databinding.ActivityDanrudanchuBinding;
import databinding.ActivityHomeBinding;
import databinding.ActivityKongbaiBinding;
import databinding.ActivityLocalAudioBinding;
import databinding.ActivityLocalAudioSearchBinding;
import databinding.ActivityLoginBinding;
import databinding.ActivityMainBinding;
import databinding.ActivityMergeBinding;
import databinding.ActivityMineBinding;
import databinding.ActivityMyAudioBinding;
import databinding.ActivityMyFeedbackBinding;
import databinding.ActivityMySplashBinding;
import databinding.ActivityQuestionDetailBinding;
import databinding.ActivityRegistBinding;
import databinding.ActivityResetPasswordBinding;
import databinding.ActivityResourceVideoBinding;
import databinding.ActivityStereoSynthesisBinding;
import databinding.ActivityVariableSpeedBinding;
import databinding.ActivityVideoListBinding;
import databinding.ActivityVipBinding;
import databinding.ActivityWebviewBinding;
import databinding.ActivityXiaomiLoginBinding;
import databinding.ActivityYinpingJiangzaoBinding;
import databinding.ChoosePayTypeDialogBinding;
import databinding.ChoseDataDialogBinding;
import databinding.FragmentFeatureBinding;
import databinding.FragmentFindBinding;
import databinding.FragmentLocalAudioBinding;
import databinding.FragmentLocalFileBinding;
import databinding.FragmentMineBinding;
import databinding.FragmentNewFeatureBinding;
import databinding.FragmentQqMusicBinding;
import databinding.FragmentResourceVideoBinding;
import databinding.FragmentVipBinding;
import databinding.ItemLayoutAudioCommonBinding;
import databinding.ItemLayoutLocalAudioBinding;
import databinding.ItemLayoutLocalAudioSearchBinding;
import databinding.ItemLayoutLocalFileBinding;
import databinding.ItemLayoutLocalQqMusicBinding;
import databinding.KefuItemBinding;
import databinding.LayoutAudioConversionBottomSheetDialogBinding;
import databinding.LayoutAudioEditBottomSheetDialogBinding;
import databinding.LayoutAudioMoreBottomSheetDialogBinding;
import databinding.LayoutAudioRingBottomSheetDialogBinding;
import databinding.LayoutInputNameDialogBinding;
import databinding.LayoutLoadingDialogBinding;
import databinding.LayoutMemberSubscriptionDialogBinding;
import databinding.LayoutRenameFileDialogBinding;
import databinding.LayoutSortPopupWindowBinding;
import databinding.LayoutStereoPopupWindowBinding;
import databinding.LayoutWatchAdDialogBinding;
import databinding.LayoutWhetherSaveDialogBinding;
import databinding.MergeItemBinding;
import databinding.RechargeDialogBinding;
import databinding.ResourceVideoItemBinding;
import databinding.VideoListItemBinding;

/**
 * Each override answers with a table lookup and returns null or 0, not an exception, for a layout,
 * tag or id it does not know. Exceptions come only when a known layout's root view has no tag or
 * the wrong tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps an R.layout resource id to the dense index used as a case label in the helpers.
     * SparseIntArray.get returns 0 for an absent key, so numbering starts at 1 and an index of 0
     * means the layout is not in this table. The initial capacity of 61 equals the number of
     * entries put below.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(61);

    static {
        // Each index is the case label of its layout in bindFirstLayouts or bindSecondLayouts. If
        // an entry is renumbered here without moving its case, getDataBinder throws
        // IllegalArgumentException on a correctly tagged view, because the case at the new number
        // checks another layout's tag. The numbers run from 1 to 61 without gaps.
        layoutIds.put(R.layout.acctivity_audition, 1);
        layoutIds.put(R.layout.activity_all_video, 2);
        layoutIds.put(R.layout.activity_audio_video_synthesis, 3);
        layoutIds.put(R.layout.activity_center, 4);
        layoutIds.put(R.layout.activity_cut_audio, 5);
        layoutIds.put(R.layout.activity_danrudanchu, 6);
        layoutIds.put(R.layout.activity_home, 7);
        layoutIds.put(R.layout.activity_kongbai, 8);
        layoutIds.put(R.layout.activity_local_audio, 9);
        layoutIds.put(R.layout.activity_local_audio_search, 10);
        layoutIds.put(R.layout.activity_login, 11);
        layoutIds.put(R.layout.activity_main, 12);
        layoutIds.put(R.layout.activity_merge, 13);
        layoutIds.put(R.layout.activity_mine, 14);
        layoutIds.put(R.layout.activity_my_audio, 15);
        layoutIds.put(R.layout.activity_my_feedback, 16);
        layoutIds.put(R.layout.activity_my_splash, 17);
        layoutIds.put(R.layout.activity_question_detail, 18);
        layoutIds.put(R.layout.activity_regist, 19);
        layoutIds.put(R.layout.activity_reset_password, 20);
        layoutIds.put(R.layout.activity_resource_video, 21);
        layoutIds.put(R.layout.activity_stereo_synthesis, 22);
        layoutIds.put(R.layout.activity_variable_speed, 23);
        layoutIds.put(R.layout.activity_video_list, 24);
        layoutIds.put(R.layout.activity_vip, 25);
        layoutIds.put(R.layout.activity_webview, 26);
        layoutIds.put(R.layout.activity_xiaomi_login, 27);
        layoutIds.put(R.layout.activity_yinping_jiangzao, 28);
        layoutIds.put(R.layout.choose_pay_type_dialog, 29);
        layoutIds.put(R.layout.chose_data_dialog, 30);
        // Layout names are numbered in sorted order, so related layouts sit in runs: fragments
        // take 31 to 39, item_layout entries 40 to 44 and layout_ entries 46 to 57.
        layoutIds.put(R.layout.fragment_feature, 31);
        layoutIds.put(R.layout.fragment_find, 32);
        layoutIds.put(R.layout.fragment_local_audio, 33);
        layoutIds.put(R.layout.fragment_local_file, 34);
        layoutIds.put(R.layout.fragment_mine, 35);
        layoutIds.put(R.layout.fragment_new_feature, 36);
        layoutIds.put(R.layout.fragment_qq_music, 37);
        layoutIds.put(R.layout.fragment_resource_video, 38);
        layoutIds.put(R.layout.fragment_vip, 39);
        layoutIds.put(R.layout.item_layout_audio_common, 40);
        layoutIds.put(R.layout.item_layout_local_audio, 41);
        layoutIds.put(R.layout.item_layout_local_audio_search, 42);
        layoutIds.put(R.layout.item_layout_local_file, 43);
        layoutIds.put(R.layout.item_layout_local_qq_music, 44);
        layoutIds.put(R.layout.kefu_item, 45);
        layoutIds.put(R.layout.layout_audio_conversion_bottom_sheet_dialog, 46);
        layoutIds.put(R.layout.layout_audio_edit_bottom_sheet_dialog, 47);
        layoutIds.put(R.layout.layout_audio_more_bottom_sheet_dialog, 48);
        layoutIds.put(R.layout.layout_audio_ring_bottom_sheet_dialog, 49);
        // Index 50 is the last one that bindFirstLayouts handles. From 51 on, getDataBinder
        // computes block 1 and calls bindSecondLayouts instead.
        layoutIds.put(R.layout.layout_input_name_dialog, 50);
        // First entry of the second block: (51 - 1) / 50 = 1.
        layoutIds.put(R.layout.layout_loading_dialog, 51);
        layoutIds.put(R.layout.layout_member_subscription_dialog, 52);
        layoutIds.put(R.layout.layout_rename_file_dialog, 53);
        layoutIds.put(R.layout.layout_sort_popup_window, 54);
        layoutIds.put(R.layout.layout_stereo_popup_window, 55);
        layoutIds.put(R.layout.layout_watch_ad_dialog, 56);
        layoutIds.put(R.layout.layout_whether_save_dialog, 57);
        layoutIds.put(R.layout.merge_item, 58);
        layoutIds.put(R.layout.recharge_dialog, 59);
        layoutIds.put(R.layout.resource_video_item, 60);
        // The highest index, 61, gives (61 - 1) / 50 = 1, so every entry lands in one of the two
        // helpers. getDataBinder has no branch for block 2, which would start at index 101, and
        // returns null for it.
        layoutIds.put(R.layout.video_list_item, 61);
    }

    /**
     * Builds the binding for indices 1 to 50. Each case accepts the view only when its tag equals
     * that layout's "layout/<name>_0" string; otherwise it throws IllegalArgumentException quoting
     * the received tag, so a known layout with a wrong tag fails instead of falling back to null.
     * The literal is the receiver of equals, so a null tag compares false and reaches the throw
     * rather than a NullPointerException. getDataBinder already rejects null tags before calling
     * here.
     */
    private final ViewDataBinding bindFirstLayouts(DataBindingComponent component, View view, int i, Object obj) {
        switch (i) {
            case 1:
                // Worked case: getDataBinder maps R.layout.acctivity_audition to index 1. A root
                // tagged "layout/acctivity_audition_0" yields an ActivityAuditionBinding, while
                // "layout/acctivity_audition_1" or another layout's tag reaches the throw below.
                if ("layout/acctivity_audition_0".equals(obj)) {
                    // The binding receives the caller's component and root view. A new object is
                    // created on every call; nothing is cached in this class.
                    return new ActivityAuditionBinding(component, view);
                }
                // The message names the layout and appends the tag through string concatenation,
                // so a non-String tag shows up as its toString text.
                throw new IllegalArgumentException("The tag for acctivity_audition is invalid. Received: " + obj);
            case 2:
                if ("layout/activity_all_video_0".equals(obj)) {
                    return new ActivityAllVideoBinding(component, view);
                }
                // Every case repeats the same check-then-construct-or-throw pattern with its own
                // layout. The name in each message matches the name inside that case's tag
                // literal.
                throw new IllegalArgumentException("The tag for activity_all_video is invalid. Received: " + obj);
            case 3:
                if ("layout/activity_audio_video_synthesis_0".equals(obj)) {
                    return new ActivityAudioVideoSynthesisBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_audio_video_synthesis is invalid. Received: " + obj);
            case 4:
                if ("layout/activity_center_0".equals(obj)) {
                    return new ActivityCenterBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_center is invalid. Received: " + obj);
            case 5:
                if ("layout/activity_cut_audio_0".equals(obj)) {
                    return new ActivityCutAudioBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_cut_audio is invalid. Received: " + obj);
            case 6:
                if ("layout/activity_danrudanchu_0".equals(obj)) {
                    return new ActivityDanrudanchuBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_danrudanchu is invalid. Received: " + obj);
            case 7:
                if ("layout/activity_home_0".equals(obj)) {
                    return new ActivityHomeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + obj);
            case 8:
                if ("layout/activity_kongbai_0".equals(obj)) {
                    return new ActivityKongbaiBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_kongbai is invalid. Received: " + obj);
            case 9:
                if ("layout/activity_local_audio_0".equals(obj)) {
                    return new ActivityLocalAudioBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_local_audio is invalid. Received: " + obj);
            case 10:
                if ("layout/activity_local_audio_search_0".equals(obj)) {
                    return new ActivityLocalAudioSearchBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_local_audio_search is invalid. Received: " + obj);
            case 11:
                if ("layout/activity_login_0".equals(obj)) {
                    return new ActivityLoginBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + obj);
            case 12:
                if ("layout/activity_main_0".equals(obj)) {
                    return new ActivityMainBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + obj);
            case 13:
                if ("layout/activity_merge_0".equals(obj)) {
                    return new ActivityMergeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_merge is invalid. Received: " + obj);
            case 14:
                if ("layout/activity_mine_0".equals(obj)) {
                    return new ActivityMineBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_mine is invalid. Received: " + obj);
            case 15:
                if ("layout/activity_my_audio_0".equals(obj)) {
                    return new ActivityMyAudioBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_my_audio is invalid. Received: " + obj);
            case 16:
                if ("layout/activity_my_feedback_0".equals(obj)) {
                    return new ActivityMyFeedbackBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_my_feedback is invalid. Received: " + obj);
            case 17:
                if ("layout/activity_my_splash_0".equals(obj)) {
                    return new ActivityMySplashBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_my_splash is invalid. Received: " + obj);
            case 18:
                if ("layout/activity_question_detail_0".equals(obj)) {
                    return new ActivityQuestionDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_question_detail is invalid. Received: " + obj);
            case 19:
                if ("layout/activity_regist_0".equals(obj)) {
                    return new ActivityRegistBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_regist is invalid. Received: " + obj);
            case 20:
                if ("layout/activity_reset_password_0".equals(obj)) {
                    return new ActivityResetPasswordBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + obj);
            case 21:
                if ("layout/activity_resource_video_0".equals(obj)) {
                    return new ActivityResourceVideoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_resource_video is invalid. Received: " + obj);
            case 22:
                if ("layout/activity_stereo_synthesis_0".equals(obj)) {
                    return new ActivityStereoSynthesisBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_stereo_synthesis is invalid. Received: " + obj);
            case 23:
                if ("layout/activity_variable_speed_0".equals(obj)) {
                    return new ActivityVariableSpeedBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_variable_speed is invalid. Received: " + obj);
            case 24:
                if ("layout/activity_video_list_0".equals(obj)) {
                    return new ActivityVideoListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_video_list is invalid. Received: " + obj);
            case 25:
                if ("layout/activity_vip_0".equals(obj)) {
                    return new ActivityVipBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_vip is invalid. Received: " + obj);
            case 26:
                if ("layout/activity_webview_0".equals(obj)) {
                    return new ActivityWebviewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + obj);
            case 27:
                if ("layout/activity_xiaomi_login_0".equals(obj)) {
                    return new ActivityXiaomiLoginBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_xiaomi_login is invalid. Received: " + obj);
            case 28:
                if ("layout/activity_yinping_jiangzao_0".equals(obj)) {
                    return new ActivityYinpingJiangzaoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_yinping_jiangzao is invalid. Received: " + obj);
            case 29:
                if ("layout/choose_pay_type_dialog_0".equals(obj)) {
                    return new ChoosePayTypeDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for choose_pay_type_dialog is invalid. Received: " + obj);
            case 30:
                if ("layout/chose_data_dialog_0".equals(obj)) {
                    return new ChoseDataDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for chose_data_dialog is invalid. Received: " + obj);
            case 31:
                if ("layout/fragment_feature_0".equals(obj)) {
                    return new FragmentFeatureBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_feature is invalid. Received: " + obj);
            case 32:
                if ("layout/fragment_find_0".equals(obj)) {
                    return new FragmentFindBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_find is invalid. Received: " + obj);
            case 33:
                if ("layout/fragment_local_audio_0".equals(obj)) {
                    return new FragmentLocalAudioBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_local_audio is invalid. Received: " + obj);
            case 34:
                if ("layout/fragment_local_file_0".equals(obj)) {
                    return new FragmentLocalFileBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_local_file is invalid. Received: " + obj);
            case 35:
                if ("layout/fragment_mine_0".equals(obj)) {
                    return new FragmentMineBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + obj);
            case 36:
                if ("layout/fragment_new_feature_0".equals(obj)) {
                    return new FragmentNewFeatureBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_new_feature is invalid. Received: " + obj);
            case 37:
                if ("layout/fragment_qq_music_0".equals(obj)) {
                    return new FragmentQqMusicBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_qq_music is invalid. Received: " + obj);
            case 38:
                if ("layout/fragment_resource_video_0".equals(obj)) {
                    return new FragmentResourceVideoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_resource_video is invalid. Received: " + obj);
            case 39:
                if ("layout/fragment_vip_0".equals(obj)) {
                    return new FragmentVipBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_vip is invalid. Received: " + obj);
            case 40:
                if ("layout/item_layout_audio_common_0".equals(obj)) {
                    return new ItemLayoutAudioCommonBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_layout_audio_common is invalid. Received: " + obj);
            case 41:
                if ("layout/item_layout_local_audio_0".equals(obj)) {
                    return new ItemLayoutLocalAudioBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_layout_local_audio is invalid. Received: " + obj);
            case 42:
                if ("layout/item_layout_local_audio_search_0".equals(obj)) {
                    return new ItemLayoutLocalAudioSearchBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_layout_local_audio_search is invalid. Received: " + obj);
            case 43:
                if ("layout/item_layout_local_file_0".equals(obj)) {
                    return new ItemLayoutLocalFileBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_layout_local_file is invalid. Received: " + obj);
            case 44:
                if ("layout/item_layout_local_qq_music_0".equals(obj)) {
                    return new ItemLayoutLocalQqMusicBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_layout_local_qq_music is invalid. Received: " + obj);
            case 45:
                if ("layout/kefu_item_0".equals(obj)) {
                    return new KefuItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for kefu_item is invalid. Received: " + obj);
            case 46:
                if ("layout/layout_audio_conversion_bottom_sheet_dialog_0".equals(obj)) {
                    return new LayoutAudioConversionBottomSheetDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_audio_conversion_bottom_sheet_dialog is invalid. Received: " + obj);
            case 47:
                if ("layout/layout_audio_edit_bottom_sheet_dialog_0".equals(obj)) {
                    return new LayoutAudioEditBottomSheetDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_audio_edit_bottom_sheet_dialog is invalid. Received: " + obj);
            case 48:
                if ("layout/layout_audio_more_bottom_sheet_dialog_0".equals(obj)) {
                    return new LayoutAudioMoreBottomSheetDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_audio_more_bottom_sheet_dialog is invalid. Received: " + obj);
            case 49:
                if ("layout/layout_audio_ring_bottom_sheet_dialog_0".equals(obj)) {
                    return new LayoutAudioRingBottomSheetDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_audio_ring_bottom_sheet_dialog is invalid. Received: " + obj);
            case 50:
                if ("layout/layout_input_name_dialog_0".equals(obj)) {
                    return new LayoutInputNameDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_input_name_dialog is invalid. Received: " + obj);
            // Only indices outside 1 to 50 reach this branch. getDataBinder sends only block 0,
            // which is exactly 1 to 50, so this branch is not taken through that caller.
            default:
                return null;
        }
    }

    /**
     * Same pattern as bindFirstLayouts for indices 51 to 61, the second block of 50, so each
     * switch method holds at most 50 cases. Tag and component follow the same rules: exact tag
     * match or IllegalArgumentException.
     */
    private final ViewDataBinding bindSecondLayouts(DataBindingComponent component, View view, int i, Object obj) {
        switch (i) {
            case 51:
                // Worked case: R.layout.layout_loading_dialog maps to 51, and (51 - 1) / 50 = 1
                // routes it here. Only the tag "layout/layout_loading_dialog_0" produces a
                // LayoutLoadingDialogBinding.
                if ("layout/layout_loading_dialog_0".equals(obj)) {
                    return new LayoutLoadingDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_loading_dialog is invalid. Received: " + obj);
            case 52:
                if ("layout/layout_member_subscription_dialog_0".equals(obj)) {
                    return new LayoutMemberSubscriptionDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_member_subscription_dialog is invalid. Received: " + obj);
            case 53:
                if ("layout/layout_rename_file_dialog_0".equals(obj)) {
                    return new LayoutRenameFileDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_rename_file_dialog is invalid. Received: " + obj);
            case 54:
                if ("layout/layout_sort_popup_window_0".equals(obj)) {
                    return new LayoutSortPopupWindowBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_sort_popup_window is invalid. Received: " + obj);
            case 55:
                if ("layout/layout_stereo_popup_window_0".equals(obj)) {
                    return new LayoutStereoPopupWindowBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_stereo_popup_window is invalid. Received: " + obj);
            case 56:
                if ("layout/layout_watch_ad_dialog_0".equals(obj)) {
                    return new LayoutWatchAdDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_watch_ad_dialog is invalid. Received: " + obj);
            case 57:
                if ("layout/layout_whether_save_dialog_0".equals(obj)) {
                    return new LayoutWhetherSaveDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_whether_save_dialog is invalid. Received: " + obj);
            case 58:
                if ("layout/merge_item_0".equals(obj)) {
                    return new MergeItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for merge_item is invalid. Received: " + obj);
            case 59:
                if ("layout/recharge_dialog_0".equals(obj)) {
                    return new RechargeDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for recharge_dialog is invalid. Received: " + obj);
            case 60:
                if ("layout/resource_video_item_0".equals(obj)) {
                    return new ResourceVideoItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for resource_video_item is invalid. Received: " + obj);
            // Last case: 61 is the highest index that layoutIds holds.
            case 61:
                if ("layout/video_list_item_0".equals(obj)) {
                    return new VideoListItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for video_list_item is invalid. Received: " + obj);
            // Indices 1 to 50 would land here, but getDataBinder never routes them to this method.
            default:
                return null;
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A fresh list holding fresh mapper instances is built on every call, so no two callers
        // share the list. The capacity of 2 matches the two entries added.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(2);
        // Both entries are other DataBinderMapperImpl classes. They are referenced by fully
        // qualified name because they share this class's simple name.
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.xinqidian.adcommon.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public String convertBrIdToString(int i) {
        // Looks the variable id up in KeyLookup. Ids 0 to 4 give names, and SparseArray.get
        // returns null for any other id, for example 5 or -1.
        return KeyLookup.keys.get(i);
    }

    /**
     * Main lookup path. A layout id missing from layoutIds returns null without looking at the
     * view. A known layout then needs a non-null root tag, and the chosen helper verifies the
     * exact tag text.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.activity_home gives 7. An unknown id gives SparseIntArray's default of
        // 0, which fails the test below and falls through to return null.
        int index = layoutIds.get(layoutId);
        if (index > 0) {
            // The tag is read only after the layout is known to be in the table, so views of other
            // layouts need no tag for this method to return null.
            Object tag = view.getTag();
            if (tag == null) {
                // A known layout with no tag is an error, not a null result. It is thrown as a
                // plain RuntimeException, unlike the IllegalArgumentException the helpers throw
                // for a wrong tag.
                throw new RuntimeException("view must have a tag");
            }
            // Layouts are dispatched to the helper methods in blocks of 50
            int block = (index - 1) / 50;
            // Examples: index 7 gives (7 - 1) / 50 = 0, index 50 gives 49 / 50 = 0, index 51 gives
            // 50 / 50 = 1 and index 61 gives 60 / 50 = 1. Integer division makes each block span
            // exactly 50 indices.
            if (block == 0) {
                return bindFirstLayouts(component, view, index, tag);
            }
            if (block == 1) {
                return bindSecondLayouts(component, view, index, tag);
            }
        }
        // Reached for unknown layout ids and for any block other than 0 or 1.
        return null;
    }

    /**
     * The multi-view overload never builds a binding. It returns null for a null or empty array,
     * for a layout absent from layoutIds, or when the first view has a tag. It throws only when
     * the layout is known and the first view is untagged, and it inspects only viewArr[0].
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] viewArr, int i) {
        // The tests run left to right and stop at the first true one. The array is checked for
        // null and zero length before viewArr[0] is read, and the layout lookup happens before the
        // tag is read.
        if (viewArr == null || viewArr.length == 0 || layoutIds.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        // Same exception type and text as the single-view overload uses for an untagged root.
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        // The reverse of the tag check in the bind methods: "layout/<name>_0" gives that layout's
        // id, and any other tag 0.
        if (tag == null) {
            // A null tag maps to 0, the same answer as an unknown tag, so callers need to test
            // only for 0.
            return 0;
        }
        // Example: "layout/activity_home_0" gives R.layout.activity_home, which getDataBinder then
        // maps to index 7. "layout/activity_home_1" gives null here.
        Integer id = LayoutIdLookup.keys.get(tag);
        // The null check keeps a missing entry from being unboxed, which would throw
        // NullPointerException.
        return id == null ? 0 : id;
    }

    /** The root tag of each layout in the table above, with its layout id. */
    private static class LayoutIdLookup {
        /**
         * Keys are the exact tag strings the bind helpers compare against, and values are R.layout
         * ids, not the 1 to 61 indices, so a result of getLayoutId can be passed straight to
         * getDataBinder. Adding a layout takes an entry here, one in layoutIds and a case in a
         * helper; otherwise the two lookup directions disagree. The capacity of 61 matches the
         * number of puts.
         */
        static final HashMap<String, Integer> keys = new HashMap<>(61);

        static {
            // Each string here repeats a switch-case literal character for character. A difference
            // in either place lets a tag resolve in one direction and fail in the other.
            keys.put("layout/acctivity_audition_0", R.layout.acctivity_audition);
            keys.put("layout/activity_all_video_0", R.layout.activity_all_video);
            keys.put("layout/activity_audio_video_synthesis_0", R.layout.activity_audio_video_synthesis);
            keys.put("layout/activity_center_0", R.layout.activity_center);
            keys.put("layout/activity_cut_audio_0", R.layout.activity_cut_audio);
            keys.put("layout/activity_danrudanchu_0", R.layout.activity_danrudanchu);
            keys.put("layout/activity_home_0", R.layout.activity_home);
            keys.put("layout/activity_kongbai_0", R.layout.activity_kongbai);
            keys.put("layout/activity_local_audio_0", R.layout.activity_local_audio);
            keys.put("layout/activity_local_audio_search_0", R.layout.activity_local_audio_search);
            keys.put("layout/activity_login_0", R.layout.activity_login);
            keys.put("layout/activity_main_0", R.layout.activity_main);
            keys.put("layout/activity_merge_0", R.layout.activity_merge);
            keys.put("layout/activity_mine_0", R.layout.activity_mine);
            keys.put("layout/activity_my_audio_0", R.layout.activity_my_audio);
            keys.put("layout/activity_my_feedback_0", R.layout.activity_my_feedback);
            keys.put("layout/activity_my_splash_0", R.layout.activity_my_splash);
            keys.put("layout/activity_question_detail_0", R.layout.activity_question_detail);
            keys.put("layout/activity_regist_0", R.layout.activity_regist);
            keys.put("layout/activity_reset_password_0", R.layout.activity_reset_password);
            keys.put("layout/activity_resource_video_0", R.layout.activity_resource_video);
            keys.put("layout/activity_stereo_synthesis_0", R.layout.activity_stereo_synthesis);
            keys.put("layout/activity_variable_speed_0", R.layout.activity_variable_speed);
            keys.put("layout/activity_video_list_0", R.layout.activity_video_list);
            keys.put("layout/activity_vip_0", R.layout.activity_vip);
            keys.put("layout/activity_webview_0", R.layout.activity_webview);
            keys.put("layout/activity_xiaomi_login_0", R.layout.activity_xiaomi_login);
            keys.put("layout/activity_yinping_jiangzao_0", R.layout.activity_yinping_jiangzao);
            keys.put("layout/choose_pay_type_dialog_0", R.layout.choose_pay_type_dialog);
            keys.put("layout/chose_data_dialog_0", R.layout.chose_data_dialog);
            keys.put("layout/fragment_feature_0", R.layout.fragment_feature);
            keys.put("layout/fragment_find_0", R.layout.fragment_find);
            keys.put("layout/fragment_local_audio_0", R.layout.fragment_local_audio);
            keys.put("layout/fragment_local_file_0", R.layout.fragment_local_file);
            keys.put("layout/fragment_mine_0", R.layout.fragment_mine);
            keys.put("layout/fragment_new_feature_0", R.layout.fragment_new_feature);
            keys.put("layout/fragment_qq_music_0", R.layout.fragment_qq_music);
            keys.put("layout/fragment_resource_video_0", R.layout.fragment_resource_video);
            keys.put("layout/fragment_vip_0", R.layout.fragment_vip);
            keys.put("layout/item_layout_audio_common_0", R.layout.item_layout_audio_common);
            keys.put("layout/item_layout_local_audio_0", R.layout.item_layout_local_audio);
            keys.put("layout/item_layout_local_audio_search_0", R.layout.item_layout_local_audio_search);
            keys.put("layout/item_layout_local_file_0", R.layout.item_layout_local_file);
            keys.put("layout/item_layout_local_qq_music_0", R.layout.item_layout_local_qq_music);
            keys.put("layout/kefu_item_0", R.layout.kefu_item);
            keys.put("layout/layout_audio_conversion_bottom_sheet_dialog_0", R.layout.layout_audio_conversion_bottom_sheet_dialog);
            keys.put("layout/layout_audio_edit_bottom_sheet_dialog_0", R.layout.layout_audio_edit_bottom_sheet_dialog);
            keys.put("layout/layout_audio_more_bottom_sheet_dialog_0", R.layout.layout_audio_more_bottom_sheet_dialog);
            keys.put("layout/layout_audio_ring_bottom_sheet_dialog_0", R.layout.layout_audio_ring_bottom_sheet_dialog);
            keys.put("layout/layout_input_name_dialog_0", R.layout.layout_input_name_dialog);
            keys.put("layout/layout_loading_dialog_0", R.layout.layout_loading_dialog);
            keys.put("layout/layout_member_subscription_dialog_0", R.layout.layout_member_subscription_dialog);
            keys.put("layout/layout_rename_file_dialog_0", R.layout.layout_rename_file_dialog);
            keys.put("layout/layout_sort_popup_window_0", R.layout.layout_sort_popup_window);
            keys.put("layout/layout_stereo_popup_window_0", R.layout.layout_stereo_popup_window);
            keys.put("layout/layout_watch_ad_dialog_0", R.layout.layout_watch_ad_dialog);
            keys.put("layout/layout_whether_save_dialog_0", R.layout.layout_whether_save_dialog);
            // Round trip: "layout/merge_item_0" gives R.layout.merge_item; layoutIds maps that to
            // 58, (58 - 1) / 50 = 1 selects bindSecondLayouts, and case 58 accepts the same tag
            // and builds a MergeItemBinding.
            keys.put("layout/merge_item_0", R.layout.merge_item);
            keys.put("layout/recharge_dialog_0", R.layout.recharge_dialog);
            keys.put("layout/resource_video_item_0", R.layout.resource_video_item);
            keys.put("layout/video_list_item_0", R.layout.video_list_item);
        }
    }

    /**
     * Maps binding variable ids to variable names for convertBrIdToString. The ids run from 0 to 4
     * without gaps, and the names after "_all" are in alphabetical order.
     */
    private static class KeyLookup {
        /**
         * The capacity of 5 equals the number of entries put below.
         */
        static final SparseArray<String> keys = new SparseArray<>(5);

        static {
            // Id 0 is "_all", the data binding name that refers to every variable at once rather
            // than one.
            keys.put(0, "_all");
            keys.put(1, "baseViewModel");
            keys.put(2, "content");
            keys.put(3, "isAd");
            keys.put(4, "viewModel");
        }
    }
}
