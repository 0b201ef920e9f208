/*
 * Backs the reset-password, registration, login-agreement and customer-service list screens with
 * two-way bound fields and BindingCommands. Each command reads the bound fields when it runs,
 * checks them in order, and shows a toast and stops at the first failure. If the checks pass, it
 * calls UserUtil or posts this view model through a MutableLiveData so an observing view can act.
 * The customer-service list stays empty until loadKefuItems fills kefuItems, and the chosen entry
 * comes back out through kefuSelectEvent.
 */
package com.peldevik.audioclip.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.peldevik.audioclip.R;
import com.peldevik.audioclip.bean.KefuInfo;
import com.veltevia.audioclip.dialog.MessageDialog;
import com.veltevia.audioclip.util.RouteNavigator;
import com.peldevik.audioclip.viewmodel.item.KefuItemViewModel;
import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.binding.command.BindingAction;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.util.ToastUtils;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class LoginViewModel extends BaseViewModel {

    /* ----------------------------  重置密码部分 ----------------------------  */
    public final ObservableField<String> account = new ObservableField<>("");      //重置密码的账户
    public final ObservableField<String> newPassword = new ObservableField<>("");  //新密码
    /**
     * Starts false, and nothing in this class reads or changes it, so only the bound view moves
     * it.
     */
    public final ObservableBoolean passwordVisible = new ObservableBoolean(false);

    /**
     * Starts false and is not changed anywhere in this class.
     */
    public final ObservableBoolean loginEnabled = new ObservableBoolean(false);

    //打开重置密码页面
    public BindingCommand openResetPasswordCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Opens the reset screen by route path through RouteNavigator, not through a direct
            // Intent.
            RouteNavigator.navigate("/veltevia/ResetPasswordActivity");
        }
    });

    //发送验证码成功通知
    public MutableLiveData<LoginViewModel> codeSentEvent = new MutableLiveData<>();

    //获取验证码事件
    public BindingCommand getCodeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            //请求验证码
            UserUtil.getMessageCode(account.get(), new UserUtil.CallBack() {
                // postValue can be called off the main thread; LiveData delivers on the main
                // thread, and several posts before delivery collapse to the last one.
                @Override
                public void onSuccess(String result) {
                    //通知验证码已发送
                    codeSentEvent.postValue(LoginViewModel.this);
                }

                // Failure leaves every field unchanged and posts nothing, so the view gets no
                // codeSentEvent.
                @Override
                public void onFail() {

                }

                @Override
                public void loginFial() {

                }
            });
        }
    });

    public ObservableField<String> code = new ObservableField<>("");  //验证码
    /**
     * Starts null unless the view sets it, and whatever it holds at submit time is handed to
     * resetPassword.
     */
    public ObservableField<MessageDialog> dialogData = new ObservableField<>(); //进度对话框

    //点击确认重置密码事件
    public BindingCommand submitResetCommand = new BindingCommand<>(new BindingAction() {
        // Each check reads the field again with get(), so the values validated are the ones passed
        // to resetPassword at the end.
        @Override
        public void call() {

            //校验账号
            if (account.get() == null) {
                ToastUtils.show("请输入您的账号");
                return;
            }
            // The null check above must come first, since calling isEmpty on null would throw.
            if (account.get().isEmpty()) {
                ToastUtils.show("请输入您的账号");
                return;
            }
            //校验新密码
            if (newPassword.get() == null) {
                ToastUtils.show("请输入新密码");
                return;
            }
            if (newPassword.get().isEmpty()) {
                ToastUtils.show("请输入新密码");
                return;
            }
            // The length check counts characters, so "12345" (5) is rejected and "123456" (6) is
            // accepted.
            if (newPassword.get().length() < 6) {
                ToastUtils.show("请输入密码长度不少于6位");
                return;
            }
            //校验验证码
            if (code.get() == null || code.get().isEmpty()) {
                ToastUtils.show("请输入验证码");
                return;
            }
            //重置密码
            UserUtil.resetPassword(account.get(), newPassword.get(), code.get(), dialogData.get(), null);
        }
    });

    /* ----------------------------  注册部分 ----------------------------  */
    public ObservableField<String> password = new ObservableField<>("");
    public ObservableField<String> registerAccount = new ObservableField<>("");
    /**
     * Compared with password by equals; all three registration fields start as empty strings.
     */
    public ObservableField<String> confirmPassword = new ObservableField<>("");
    public MutableLiveData<LoginViewModel> registerSuccessEvent = new MutableLiveData<>();
    public BindingCommand registerCommand = new BindingCommand<>(new BindingAction() {
        // Checks run in order: account empty, password empty, passwords differ, length under 6.
        // For example, password "abc" with confirm "abc" passes the match check and is then
        // rejected for being 3 characters.
        @Override
        public void call() {
            //校验账号
            if (registerAccount.get().isEmpty()) {
                ToastUtils.show("请输入账号");
                return;
            }
            if (password.get().isEmpty()) {
                ToastUtils.show("请输入密码");
                return;
            }
            // If confirmPassword holds null, equals returns false and the mismatch toast is shown.
            if (!password.get().equals(confirmPassword.get())) {
                ToastUtils.show("两次密码不一致");
                return;
            }
            if (password.get().length() < 6) {
                ToastUtils.show("请输入密码长度不少于6位");
                return;
            }
            // Success only posts this view model; no request is made inside this command.
            registerSuccessEvent.postValue(LoginViewModel.this);
        }
    });

    /* ----------------------------  用户协议相关 ----------------------------  */
    public ObservableBoolean agreementChecked = new ObservableBoolean(false);
    public BindingCommand toggleAgreementCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Flips the current value, so two taps return it to where it was.
            agreementChecked.set(!agreementChecked.get());
        }
    });
    //登陆事件分发
    public MutableLiveData<LoginViewModel> loginEvent = new MutableLiveData<>();
    //发起登陆事件
    public BindingCommand loginCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // agreementChecked starts false, so a login tap before the box is ticked only shows
            // the toast.
            if (!agreementChecked.get()){
                ToastUtils.show("请先同意用户协议和隐私政策");
                return;
            }
            // The observer receives this view model and can read any bound field from it.
            loginEvent.postValue(LoginViewModel.this);
        }
    });

    /* ----------------------------  客服信息 ----------------------------  */
    //Recyclerview Adapter
    public BindingRecyclerViewAdapter<KefuItemViewModel> kefuAdapter = new BindingRecyclerViewAdapter<>();
    //Recyclerview Items
    public ObservableArrayList<KefuItemViewModel> kefuItems = new ObservableArrayList<>();
    //1 为布局中绑定的变量 id
    public ItemBinding<KefuItemViewModel> kefuItemBinding = ItemBinding.of(1, R.layout.kefu_item);
    //通知选择了某个客服
    public MutableLiveData<KefuInfo> kefuSelectEvent = new MutableLiveData<>();

    //遍历数据
    public void loadKefuItems() {
        // Titles and contents are paired by index, so the contents array needs at least as many
        // entries as titles.
        String[] titles = getApplication().getResources().getStringArray(R.array.kefu_title);
        String[] contents = getApplication().getResources().getStringArray(R.array.kefu_content);
        //遍历数据
        for (int i = 0; i < titles.length; i++) {
            KefuInfo kefuInfo = new KefuInfo();
            kefuInfo.setTitle(titles[i]);
            kefuInfo.setContent(contents[i]);
            // Items are appended without clearing kefuItems, so a second call adds the whole list
            // again. Each item gets this view model passed in.
            kefuItems.add(new KefuItemViewModel(this, kefuInfo));
        }
    }

    //通知选择了某个客服
    public void selectKefuItem(KefuInfo kefuInfo) {
        // Posts the chosen KefuInfo, and observers of kefuSelectEvent get only the latest one.
        kefuSelectEvent.postValue(kefuInfo);
    }

    /**
     * Starts false and is not changed anywhere in this class.
     */
    public ObservableBoolean finished = new ObservableBoolean(false);

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }
}
