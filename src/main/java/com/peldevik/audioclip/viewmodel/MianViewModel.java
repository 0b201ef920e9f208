/*
 * Supplies the main screen's navigation commands, each calling RouteNavigator.navigate with a
 * route path and, for some, key–value extras. Three commands share the resource-video route and
 * differ only in their extras: none, isMerge true, or isMerge and isRemax both true. The receiving
 * screen tells these modes apart by those extras alone.
 */
package com.peldevik.audioclip.viewmodel;

import android.app.Application;
import android.support.annotation.NonNull;

import com.veltevia.audioclip.util.RouteNavigator;
import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.binding.command.BindingAction;
import com.xinqidian.adcommon.binding.command.BindingCommand;

public class MianViewModel extends BaseViewModel {

    /**
     * Passes no extras, so the resource-video screen sees neither isMerge nor isRemax set.
     */
    public BindingCommand openResourceVideoCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            RouteNavigator.navigate("/veltevia/ResourceVideoActivity");
        }
    });

    //合并模式
    public BindingCommand openMergeResourceVideoCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Extras are given as alternating key and value arguments, here the single pair
            // isMerge=true.
            RouteNavigator.navigate("/veltevia/ResourceVideoActivity", "isMerge", true);
        }
    });

    public BindingCommand openVideoListCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Opens the video list route with no extras.
            RouteNavigator.navigate("/veltevia/VideoListActivity");
        }
    });

    //合并模式并带 isRemax 标记
    public BindingCommand openMergeRemaxCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Same route as the merge command with a second pair added, so both isMerge and
            // isRemax arrive as true.
            RouteNavigator.navigate("/veltevia/ResourceVideoActivity", "isMerge", true,"isRemax",true);
        }
    });

    public BindingCommand reservedCommandOne = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
        }
    });

    public BindingCommand reservedCommandTwo = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

        }
    });

    public BindingCommand reservedCommandThree = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

        }
    });


    public BindingCommand reservedCommandFour = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

        }
    });

    public BindingCommand openVipCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Opens the VIP route with no extras.
            RouteNavigator.navigate("/veltevia/VipActivity");
        }
    });

    public BindingCommand openMineCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Opens the mine route with no extras.
            RouteNavigator.navigate("/veltevia/NewMineActivity");
        }
    });

    public MianViewModel(@NonNull Application application) {
        super(application);
    }
}
