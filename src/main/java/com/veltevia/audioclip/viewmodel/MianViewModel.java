/*
 * Exposes bindable click commands for the main screen. Each command either routes to another
 * screen by path through RouteNavigator, adding boolean extras where a mode is needed, or does
 * nothing when invoked.
 */
package com.veltevia.audioclip.viewmodel;

import android.app.Application;
import android.support.annotation.NonNull;

import com.veltevia.audioclip.util.RouteNavigator;
import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.binding.command.BindingAction;
import com.xinqidian.adcommon.binding.command.BindingCommand;

public class MianViewModel extends BaseViewModel {


    public MianViewModel(@NonNull Application application) {
        super(application);
    }


    public BindingCommand openResourceVideo = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opens the resource screen with no extras.
            RouteNavigator.navigate("/veltevia/ResourceVideoActivity");
        }
    });
    public BindingCommand openResourceVideoMerge = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opens the same resource screen with a single boolean extra, isMerge set to true.
            RouteNavigator.navigateWithBoolean("/veltevia/ResourceVideoActivity", "isMerge", true);
        }
    });
    public BindingCommand openVideoList = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            RouteNavigator.navigate("/veltevia/VideoListActivity");
        }
    });
    public BindingCommand openResourceVideoMergeRemax = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opens the same screen with both isMerge and isRemax set to true, so the receiving
            // screen gets two boolean extras in one navigation.
            RouteNavigator.navigateWithTwoBooleans("/veltevia/ResourceVideoActivity",
                    "isMerge", true, "isRemax", true);
        }
    });
    /**
     * This command and the next three have empty bodies, so a view bound to any of them takes the
     * click with no effect.
     */
    public BindingCommand emptyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });
    public BindingCommand noOpCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });
    public BindingCommand idleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });
    public BindingCommand reservedCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });
    public BindingCommand openVip = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Routes to the VIP screen with no extras.
            RouteNavigator.navigate("/veltevia/VipActivity");
        }
    });
    public BindingCommand openNewMine = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Routes to the other "mine" screen with no extras.
            RouteNavigator.navigate("/veltevia/NewMineActivity");
        }
    });

}
