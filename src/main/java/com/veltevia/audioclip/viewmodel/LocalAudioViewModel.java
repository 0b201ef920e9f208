/*
 * Collects the user's music selection and, on confirm, routes it to the screen matching the source
 * type that opened this list. Cut passes one entry, while merge and mix pass the whole map as
 * JSON.
 */
package com.veltevia.audioclip.viewmodel;

import android.app.Application;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.veltevia.audioclip.model.MusicInfo;
import com.veltevia.audioclip.ui.activity.LocalAudioActivity;
import com.veltevia.audioclip.util.RouteNavigator;
import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.binding.command.BindingAction;
import com.xinqidian.adcommon.binding.command.BindingCommand;

import java.util.HashMap;
import java.util.Map;

public class LocalAudioViewModel extends BaseViewModel {

    public final ObservableField<String> selectedPath = new ObservableField<>();

    /**
     * Filled by the screen; keyed by strings and read as a whole for merge and mix, or by the key
     * "path" for cut.
     */
    public Map<String, MusicInfo> selectedMusic = new HashMap<>();

    public final ObservableBoolean isLoading = new ObservableBoolean(false);

    public BindingCommand<Void> refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            LocalAudioViewModel.this.finish();
        }
    });

    /**
     * Must be set by the screen before confirm; while it is null, confirm does nothing.
     */
    public LocalAudioActivity.AudioSourceType fromSource;

    public BindingCommand<Void> confirmCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Does nothing unless a source type is set and at least one entry is selected.
            if (fromSource == null || selectedMusic.size() < 1) {
                return;
            }

            switch (fromSource) {
                case FROM_CUT_AUDIO:
                    Log.d("Tag", "1:" + selectedMusic.get("path"));
                    // Passes the MusicInfo stored under the key "path", which is null if no entry
                    // has that key.
                    RouteNavigator.navigateWithObject("/veltevia/CutAudioActivity", "chosePath", selectedMusic.get("path"));
                    break;
                case FROM_MERGE_AUDIO:
                    // Gson turns the map into a JSON object keyed like the map, the same shape
                    // that parseMusicMap reads.
                    RouteNavigator.navigateWithString("/veltevia/MergeActivity", "chosePath", new Gson().toJson(selectedMusic));
                    break;
                case FROM_MIX_AUDIO:
                    // Same payload as merge, plus isRemax set to true.
                    RouteNavigator.navigateWithStringAndBoolean("/veltevia/MergeActivity", "chosePath", new Gson().toJson(selectedMusic), "isRemax", true);
                    break;
                // Variable speed, format conversion and any other source do nothing here.
                default:
                    break;
            }
        }
    });

    public LocalAudioViewModel(@NonNull Application application) {
        super(application);

    }
}
