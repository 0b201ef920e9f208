/*
 * Backs the home screen. Each command routes to another screen, most of them to the local audio
 * list with a source type that tells that list which feature it serves. One flag, read once from
 * the session store when the view model is built, exposes whether ads are enabled.
 */
package com.veltevia.audioclip.viewmodel;

import android.app.Application;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import com.veltevia.audioclip.ui.activity.LocalAudioActivity;
import com.veltevia.audioclip.util.RouteNavigator;
import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.binding.command.BindingAction;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.config.AppConstants;
import com.xinqidian.adcommon.util.SessionUtil;

public class HomeViewModel extends BaseViewModel {
    /**
     * Does nothing when called.
     */
    public BindingCommand placeholderCommand = new BindingCommand(new BindingAction() {
        /**
         * 点击事件
         */
        @Override
        public void call() {
        }
    });

    /**
     * The cut, merge, variable speed, format conversion and mix commands all open the same local
     * audio list and differ only in the AudioSourceType passed as fromPath.
     */
    public BindingCommand cutAudioCommand = new BindingCommand(new BindingAction() {
        /**
         * 点击事件
         */
        @Override
        public void call() {
            RouteNavigator.navigateWithObject("/veltevia/LocalAudioActivity", "fromPath", LocalAudioActivity.AudioSourceType.FROM_CUT_AUDIO);
        }
    });

    public BindingCommand mergeAudioCommand = new BindingCommand(new BindingAction() {
        /**
         * 点击事件
         */
        @Override
        public void call() {
            RouteNavigator.navigateWithObject("/veltevia/LocalAudioActivity", "fromPath", LocalAudioActivity.AudioSourceType.FROM_MERGE_AUDIO);
        }
    });

    public BindingCommand allVideoCommand = new BindingCommand(new BindingAction() {
        /**
         * 点击事件
         */
        @Override
        public void call() {
            // Opens the video list with no extras.
            RouteNavigator.navigate("/veltevia/AllVideoActivity");
        }
    });

    public BindingCommand variableSpeedCommand = new BindingCommand(new BindingAction() {
        /**
         * 点击事件
         */
        @Override
        public void call() {
            RouteNavigator.navigateWithObject("/veltevia/LocalAudioActivity", "fromPath", LocalAudioActivity.AudioSourceType.FROM_VARIABLE_SPEED);
        }
    });

    public BindingCommand formatConversionCommand = new BindingCommand(new BindingAction() {
        /**
         * 点击事件
         */
        @Override
        public void call() {
            RouteNavigator.navigateWithObject("/veltevia/LocalAudioActivity", "fromPath", LocalAudioActivity.AudioSourceType.FROM_FORMAT_CONVERSION);
        }
    });

    public BindingCommand mixAudioCommand = new BindingCommand(new BindingAction() {
        /**
         * 点击事件
         */
        @Override
        public void call() {
            RouteNavigator.navigateWithObject("/veltevia/LocalAudioActivity", "fromPath", LocalAudioActivity.AudioSourceType.FROM_MIX_AUDIO);
        }
    });

    public BindingCommand myAudioCommand = new BindingCommand(new BindingAction() {
        /**
         * 点击事件
         */
        @Override
        public void call() {
            // Opens the saved audio screen with no extras.
            RouteNavigator.navigate("/veltevia/MyAudioActivity");
        }
    });

    public BindingCommand videoSynthesisCommand = new BindingCommand(new BindingAction() {
        /**
         * 点击事件
         */
        @Override
        public void call() {
            // Opens the same video list as allVideoCommand but adds the isHecheng flag set to
            // true.
            RouteNavigator.navigateWithBoolean("/veltevia/AllVideoActivity", "isHecheng", true);
        }
    });

    public BindingCommand formatConversionWithPosCommand = new BindingCommand(new BindingAction() {
        /**
         * 点击事件
         */
        @Override
        public void call() {
            // Same as formatConversionCommand, plus the integer extra viewPostion set to 5.
            RouteNavigator.navigateWithObjectAndInt("/veltevia/LocalAudioActivity", "fromPath", LocalAudioActivity.AudioSourceType.FROM_FORMAT_CONVERSION, "viewPostion", 5);
        }
    });

    /**
     * Read from SessionUtil once, when the view model is built, with false as the default; later
     * changes in the session store do not update this flag.
     */
    public ObservableBoolean adEnabled = new ObservableBoolean((Boolean) SessionUtil.get(AppConstants.AD_ENABLED_KEY, false));

    public HomeViewModel(@NonNull Application application) {
        super(application);
    }
}
