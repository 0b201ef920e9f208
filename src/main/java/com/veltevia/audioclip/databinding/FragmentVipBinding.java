/*
 * Connects the VIP screen's layout to a VipViewModel by copying six observable string fields of
 * the view model into six TextViews. The constructor finds 29 views. Each observed field owns one
 * bit in dirtyFlags, a new view model owns bit 0x40, and a full refresh owns 0x80. Field callbacks
 * and setViewModel only set bits and request a rebind. executeBindings later takes and clears
 * those bits under the object's lock, then re-reads and rewrites only the fields whose mask
 * matches.
 */
package com.veltevia.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.viewmodel.VipViewModel;

public class FragmentVipBinding extends ViewDataBinding  {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    private static final IncludedLayouts includedLayouts = null;
    /**
     * Maps each plain view id to its slot in the bindings array, covering slots 7 to 28; slots 1
     * to 6 are instead found by the binding tags the layout puts on views that receive data.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.tv_top_title, 7);
        viewIdMap.put(R.id.layout_person_info, 8);
        viewIdMap.put(R.id.iv_person_avatar, 9);
        viewIdMap.put(R.id.tv_person_first, 10);
        viewIdMap.put(R.id.tv_person_second, 11);
        viewIdMap.put(R.id.layout_user_level, 12);
        viewIdMap.put(R.id.iv_user_level, 13);
        viewIdMap.put(R.id.tv_user_level, 14);
        viewIdMap.put(R.id.tv_vip_expire, 15);
        viewIdMap.put(R.id.layout_vip1, 16);
        viewIdMap.put(R.id.tv_vip1_time, 17);
        viewIdMap.put(R.id.tv_vip1_day_price, 18);
        viewIdMap.put(R.id.tv_vip1_symbol, 19);
        viewIdMap.put(R.id.layout_vip2, 20);
        viewIdMap.put(R.id.tv_vip2_time, 21);
        viewIdMap.put(R.id.tv_vip2_day_price, 22);
        viewIdMap.put(R.id.tv_vip2_symbol, 23);
        viewIdMap.put(R.id.layout_vip3, 24);
        viewIdMap.put(R.id.tv_vip3_time, 25);
        viewIdMap.put(R.id.tv_vip3_day_price, 26);
        viewIdMap.put(R.id.tv_vip3_symbol, 27);
        viewIdMap.put(R.id.tv_subscribe, 28);
    }
    // views
    public final ImageView avatarImage;
    public final ImageView userLevelIcon;
    public final LinearLayout personInfoLayout;
    public final LinearLayout userLevelLayout;
    public final LinearLayout vip1Layout;
    public final LinearLayout vip2Layout;
    public final LinearLayout vip3Layout;
    private final ScrollView rootScrollView;
    public final TextView personFirstText;
    public final TextView personSecondText;
    public final TextView subscribeText;
    public final TextView topTitleText;
    public final TextView userLevelText;
    public final TextView vip1DayPriceText;
    /**
     * Slot 2; receives viewModel.shortTermPrice whatever its name says, and is the same object as
     * vip3PriceText.
     */
    public final TextView userNameText;
    /**
     * Slot 1; receives viewModel.quarterPriceYuan, and is the same object as
     * vip1OriginalPriceText.
     */
    public final TextView personLevelText;
    public final TextView vip1SymbolText;
    public final TextView vip1TimeText;
    public final TextView vip2DayPriceText;
    /**
     * Slot 4; receives viewModel.monthPriceYuan.
     */
    public final TextView vipBadgeText;
    /**
     * Slot 3; receives viewModel.monthPrice.
     */
    public final TextView vipPriceText;
    public final TextView vip2SymbolText;
    public final TextView vip2TimeText;
    public final TextView vip3DayPriceText;
    /**
     * Slot 6; receives viewModel.shortTermPriceYuan.
     */
    public final TextView vip2PriceLabel;
    /**
     * Slot 5; receives viewModel.quarterPrice.
     */
    public final TextView vip1PriceLabel;
    public final TextView vip3SymbolText;
    public final TextView vip3TimeText;
    public final TextView vipExpireText;
    // Names VipFragment uses for two of the views above.
    public final TextView vip1OriginalPriceText, vip3PriceText;
    // variables
    private VipViewModel viewModel;

    public FragmentVipBinding(DataBindingComponent bindingComponent, View root) {
        // The 6 is the number of observable slots, matching local field ids 0 to 5 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 6);
        // The array of 29 holds the root at index 0, the six data-bound TextViews at 1 to 6 and
        // the 22 id-mapped views at 7 to 28; a cast below fails if the layout puts another widget
        // type in a slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 29, includedLayouts, viewIdMap);
        this.avatarImage = (ImageView) bindings[9];
        this.userLevelIcon = (ImageView) bindings[13];
        this.personInfoLayout = (LinearLayout) bindings[8];
        this.userLevelLayout = (LinearLayout) bindings[12];
        this.vip1Layout = (LinearLayout) bindings[16];
        this.vip2Layout = (LinearLayout) bindings[20];
        this.vip3Layout = (LinearLayout) bindings[24];
        this.rootScrollView = (ScrollView) bindings[0];
        // The root and the six data-bound views have their binding tag cleared once found; the
        // id-mapped views keep whatever tag they had.
        this.rootScrollView.setTag(null);
        this.personFirstText = (TextView) bindings[10];
        this.personSecondText = (TextView) bindings[11];
        this.subscribeText = (TextView) bindings[28];
        this.topTitleText = (TextView) bindings[7];
        this.userLevelText = (TextView) bindings[14];
        this.vip1DayPriceText = (TextView) bindings[18];
        this.userNameText = (TextView) bindings[2];
        this.userNameText.setTag(null);
        this.personLevelText = (TextView) bindings[1];
        this.personLevelText.setTag(null);
        this.vip1SymbolText = (TextView) bindings[19];
        this.vip1TimeText = (TextView) bindings[17];
        this.vip2DayPriceText = (TextView) bindings[22];
        this.vipBadgeText = (TextView) bindings[4];
        this.vipBadgeText.setTag(null);
        this.vipPriceText = (TextView) bindings[3];
        this.vipPriceText.setTag(null);
        this.vip2SymbolText = (TextView) bindings[23];
        this.vip2TimeText = (TextView) bindings[21];
        this.vip3DayPriceText = (TextView) bindings[26];
        this.vip2PriceLabel = (TextView) bindings[6];
        this.vip2PriceLabel.setTag(null);
        this.vip1PriceLabel = (TextView) bindings[5];
        this.vip1PriceLabel.setTag(null);
        this.vip3SymbolText = (TextView) bindings[27];
        this.vip3TimeText = (TextView) bindings[25];
        this.vipExpireText = (TextView) bindings[15];
        // Both aliases refer to the same TextView objects as personLevelText and userNameText, so
        // text set through one name shows under the other.
        this.vip1OriginalPriceText = this.personLevelText;
        this.vip3PriceText = this.userNameText;
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x80, which every mask in executeBindings
        // contains, so the first pass fills all six texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x80 lies inside every mask (0xc1 & 0x80 = 0x80, and
                // likewise for the other five), so this one bit already covers any finer bits that
                // were pending.
                dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until an executeBindings pass takes the flags, and again after
        // any field or model change.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 4 is the variable id this layout uses for viewModel, the same id sent through
        // notifyPropertyChanged; any other id returns false so a caller can tell the layout has no
        // such variable.
        if (4 == variableId) {
            setViewModel((VipViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model and sets bit 0x40, which all six masks include, so the next pass re-reads
     * every field and moves each listener registration to the new model's fields. A null model
     * leads to dropped registrations and null text. The views change only when the requested
     * rebind runs.
     */
    public void setViewModel(VipViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onUserNameChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onVipExpireChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onVip3PriceChanged((ObservableField<String>) object, fieldId);
            case 3 :
                return onVip2PriceChanged((ObservableField<String>) object, fieldId);
            case 4 :
                return onVip1PriceChanged((ObservableField<String>) object, fieldId);
            case 5 :
                return onVip2TimeChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 is what an ObservableField reports when its value is set, so only that marks bit
     * 0x1; any other id is ignored and returns false.
     */
    private boolean onUserNameChanged(ObservableField<String> viewModelUserName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x2 is tested only by the 0xc2 masks, which re-read quarterPriceYuan and rewrite
     * personLevelText.
     */
    private boolean onVipExpireChanged(ObservableField<String> viewModelPersonLevel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x4 is tested only by the 0xc4 masks, which handle shortTermPriceYuan and
     * vip2PriceLabel.
     */
    private boolean onVip3PriceChanged(ObservableField<String> viewModelVip2Price, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x8 is tested only by the 0xc8 masks, which handle monthPrice and vipPriceText.
     */
    private boolean onVip2PriceChanged(ObservableField<String> viewModelVipPrice, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x10 is tested only by the 0xd0 masks, which handle quarterPrice and vip1PriceLabel.
     */
    private boolean onVip1PriceChanged(ObservableField<String> viewModelVip1Price, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x20 is tested only by the 0xe0 masks, which handle monthPriceYuan and vipBadgeText.
     */
    private boolean onVip2TimeChanged(ObservableField<String> viewModelVipBadge, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelUserNameGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelUserName = null;
        com.veltevia.audioclip.viewmodel.VipViewModel viewModel = this.viewModel;
        java.lang.String viewModelPersonLevelGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelPersonLevel = null;
        java.lang.String viewModelVipPriceGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelVipPrice = null;
        java.lang.String viewModelVip2PriceGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelVip2Price = null;
        java.lang.String viewModelVip1PriceGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelVip1Price = null;
        android.databinding.ObservableField<java.lang.String> viewModelVipBadge = null;
        java.lang.String viewModelVipBadgeGet = null;

        // The slots read the prices VipFragment charges: vip1 card quarterPrice, vip2 card monthPrice,
        // vip3 card shortTermPrice, each with its struck "¥" original.
        // 0xff covers all eight flags; with none set, nothing is read or written.
        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.shortTermPrice
                        viewModelUserName = viewModel.shortTermPrice;
                    }
                    // Registers a listener on this field under local id 0, replacing any earlier
                    // one; when the model is null the observable is null and the slot is left
                    // unregistered.
                    updateRegistration(0, viewModelUserName);


                    // With no model or no field, the value stays null and null is what the write
                    // step below passes to the view.
                    if (viewModelUserName != null) {
                        // read viewModel.shortTermPrice.get()
                        viewModelUserNameGet = viewModelUserName.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.quarterPriceYuan
                        viewModelPersonLevel = viewModel.quarterPriceYuan;
                    }
                    updateRegistration(1, viewModelPersonLevel);


                    if (viewModelPersonLevel != null) {
                        // read viewModel.quarterPriceYuan.get()
                        viewModelPersonLevelGet = viewModelPersonLevel.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.shortTermPriceYuan
                        viewModelVip2Price = viewModel.shortTermPriceYuan;
                    }
                    updateRegistration(2, viewModelVip2Price);


                    if (viewModelVip2Price != null) {
                        // read viewModel.shortTermPriceYuan.get()
                        viewModelVip2PriceGet = viewModelVip2Price.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.monthPrice
                        viewModelVipPrice = viewModel.monthPrice;
                    }
                    updateRegistration(3, viewModelVipPrice);


                    if (viewModelVipPrice != null) {
                        // read viewModel.monthPrice.get()
                        viewModelVipPriceGet = viewModelVipPrice.get();
                    }
            }
            // Example: after quarterPrice is set, the flags are 0x10; only 0xd0 matches, so this
            // block alone re-reads a value and only vip1PriceLabel is rewritten.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.quarterPrice
                        viewModelVip1Price = viewModel.quarterPrice;
                    }
                    updateRegistration(4, viewModelVip1Price);


                    if (viewModelVip1Price != null) {
                        // read viewModel.quarterPrice.get()
                        viewModelVip1PriceGet = viewModelVip1Price.get();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.monthPriceYuan
                        viewModelVipBadge = viewModel.monthPriceYuan;
                    }
                    updateRegistration(5, viewModelVipBadge);


                    if (viewModelVipBadge != null) {
                        // read viewModel.monthPriceYuan.get()
                        viewModelVipBadgeGet = viewModelVipBadge.get();
                    }
            }
        }
        // The write masks equal the read masks above, so a text is set only in a pass where its
        // value was just read.
        if ((dirtyFlags & 0xc1L) != 0) {

            TextViewBindingAdapter.setText(this.userNameText, viewModelUserNameGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            TextViewBindingAdapter.setText(this.personLevelText, viewModelPersonLevelGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            TextViewBindingAdapter.setText(this.vipBadgeText, viewModelVipBadgeGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            TextViewBindingAdapter.setText(this.vipPriceText, viewModelVipPriceGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            TextViewBindingAdapter.setText(this.vip2PriceLabel, viewModelVip2PriceGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            TextViewBindingAdapter.setText(this.vip1PriceLabel, viewModelVip1PriceGet);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    /**
     * Accepts only a root whose tag equals this layout's tag string and throws a RuntimeException
     * naming the actual tag otherwise; the constructor then clears that tag.
     */
    public static FragmentVipBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_vip_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentVipBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.userName
        flag 1 (0x2L): viewModel.personLevel
        flag 2 (0x4L): viewModel.vip2Price
        flag 3 (0x8L): viewModel.vipPrice
        flag 4 (0x10L): viewModel.vip1Price
        flag 5 (0x20L): viewModel.vipBadge
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
