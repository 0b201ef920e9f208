/*
 * Supplies price strings for the subscription options. Each is read once from session storage at
 * construction, with a fixed fallback when nothing is stored.
 */
package com.veltevia.audioclip.viewmodel;

import android.app.Application;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.constants.AppConstants;
import com.xinqidian.adcommon.util.SessionUtil;

public class VipViewModel extends BaseViewModel {

    public VipViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Each value is cast to String, so a stored value of another type throws ClassCastException
     * when the view model is built.
     */
    public ObservableField<String> shortTermPrice = new ObservableField<>((String) SessionUtil.get(AppConstants.SHORT_TERM_PRICE_KEY, "4.99"));
    /**
     * Fields ending in Yuan put ¥ in front of the stored or fallback text, so with nothing stored
     * this becomes "¥10.99". The plain fields carry no symbol.
     */
    public ObservableField<String> shortTermPriceYuan = new ObservableField<>("¥" + (String) SessionUtil.get(AppConstants.SHORT_TERM_PRICE_YUAN_KEY, "10.99"));
    public ObservableField<String> monthPrice = new ObservableField<>((String) SessionUtil.get(AppConstants.MONTH_PRICE_KEY, "10.99"));
    public ObservableField<String> monthPriceYuan = new ObservableField<>("¥" + (String) SessionUtil.get(AppConstants.MONTH_PRICE_YUAN_KEY, "49.99"));
    public ObservableField<String> quarterPrice = new ObservableField<>((String) SessionUtil.get(AppConstants.QUARTER_PRICE_KEY, "40.99"));
    public ObservableField<String> quarterPriceYuan = new ObservableField<>("¥" + (String) SessionUtil.get(AppConstants.QUARTER_PRICE_YUAN_KEY, "199"));
    public ObservableField<String> yearPrice = new ObservableField<>((String) SessionUtil.get(AppConstants.YEAR_PRICE_KEY, "138.99"));
    public ObservableField<String> yearPriceYuan = new ObservableField<>("¥" + (String) SessionUtil.get(AppConstants.YEAR_PRICE_YUAN_KEY, "300.99"));
    /**
     * Uses its own key but the same fallback text as shortTermPrice.
     */
    public ObservableField<String> lifetimePrice = new ObservableField<>((String) SessionUtil.get(AppConstants.LIFETIME_PRICE_KEY, "4.99"));
}
