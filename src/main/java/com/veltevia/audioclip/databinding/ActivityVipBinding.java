/*
 * Connects a price screen's layout to a VipViewModel. The constructor locates its 38 views once,
 * and seven string ObservableFields of the model are pushed into nine TextViews. setViewModel,
 * onFieldChange and invalidateAll only set bits in mDirtyFlags and ask for a rebind;
 * executeBindings later takes and clears those bits, then rereads and rewrites just the matching
 * fields. Each field is watched through a numbered registration slot 0–6, and that number is also
 * the localFieldId that comes back to onFieldChange and picks the bit it sets. Views without a
 * binding expression are only exposed as public fields.
 */
package com.veltevia.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.viewmodel.VipViewModel;

public class ActivityVipBinding extends ViewDataBinding {
    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view's resource id to its slot in the array mapBindings fills. It covers only
     * views that have an id but no binding expression, and it is filled once in the static block.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        // Slots 10–37 come from this table. Slots 0–9 are the views mapBindings finds by their
        // binding tags, and the constructor clears those tags afterwards.
        sViewsWithIds = new SparseIntArray();
        ActivityVipBinding.sViewsWithIds.put(R.id.layout_top_back, 10);
        ActivityVipBinding.sViewsWithIds.put(R.id.layout_person_info, 11);
        ActivityVipBinding.sViewsWithIds.put(R.id.iv_person_avatar, 12);
        ActivityVipBinding.sViewsWithIds.put(R.id.tv_person_first, 13);
        ActivityVipBinding.sViewsWithIds.put(R.id.tv_person_second, 14);
        ActivityVipBinding.sViewsWithIds.put(R.id.layout_user_level, 15);
        ActivityVipBinding.sViewsWithIds.put(R.id.iv_user_level, 16);
        ActivityVipBinding.sViewsWithIds.put(R.id.tv_user_level, 17);
        ActivityVipBinding.sViewsWithIds.put(R.id.tv_vip_expire, 18);
        ActivityVipBinding.sViewsWithIds.put(R.id.one_ll, 19);
        ActivityVipBinding.sViewsWithIds.put(R.id.one_day_tv, 20);
        ActivityVipBinding.sViewsWithIds.put(R.id.layout_vip1, 21);
        ActivityVipBinding.sViewsWithIds.put(R.id.tv_vip1_time, 22);
        ActivityVipBinding.sViewsWithIds.put(R.id.tv_vip1_day_price, 23);
        ActivityVipBinding.sViewsWithIds.put(R.id.tv_vip1_symbol, 24);
        ActivityVipBinding.sViewsWithIds.put(R.id.layout_vip2, 25);
        ActivityVipBinding.sViewsWithIds.put(R.id.tv_vip2_time, 26);
        ActivityVipBinding.sViewsWithIds.put(R.id.tv_vip2_day_price, 27);
        ActivityVipBinding.sViewsWithIds.put(R.id.tv_vip2_symbol, 28);
        ActivityVipBinding.sViewsWithIds.put(R.id.layout_vip3, 29);
        ActivityVipBinding.sViewsWithIds.put(R.id.tv_vip3_time, 30);
        ActivityVipBinding.sViewsWithIds.put(R.id.tv_vip3_day_price, 31);
        ActivityVipBinding.sViewsWithIds.put(R.id.tv_vip3_symbol, 32);
        ActivityVipBinding.sViewsWithIds.put(R.id.layout_vip4, 33);
        ActivityVipBinding.sViewsWithIds.put(R.id.tv_vip4_time, 34);
        ActivityVipBinding.sViewsWithIds.put(R.id.tv_vip4_day_price, 35);
        ActivityVipBinding.sViewsWithIds.put(R.id.tv_vip4_symbol, 36);
        ActivityVipBinding.sViewsWithIds.put(R.id.tv_subscribe, 37);
    }
    
    /**
     * Public view handles are read once from their mapBindings slot in the constructor; this class
     * never writes text to the views of slots 10–37.
     */
    public final ImageView ivPersonAvatar;
    public final ImageView ivUserLevel;
    public final LinearLayout layoutOne;
    public final LinearLayout layoutPersonInfo;
    public final FrameLayout layoutTopBack;
    public final LinearLayout layoutUserLevel;
    public final LinearLayout layoutVip1;
    public final LinearLayout layoutVip2;
    public final LinearLayout layoutVip3;
    public final LinearLayout layoutVip4;
    // Bits 0-6 track the observable fields, bit 7 the view model, bit 8 a full rebind.
    private long mDirtyFlags;
    /**
     * Root ScrollView, slot 0. It is private and only used to clear its tag.
     */
    private final ScrollView mboundView0;
    /**
     * Slot 1. executeBindings writes shortTermPriceYuan here, and this view is also exposed as
     * tvVipTitle.
     */
    private final TextView mboundView1;
    public final TextView oneDayTv;
    public final TextView tvPersonFirst;
    public final TextView tvPersonSecond;
    public final TextView tvSubscribe;
    public final TextView tvUserLevel;
    public final TextView tvVip1DayPrice;
    /**
     * Slot 3, written from lifetimePrice.
     */
    public final TextView tvVipSubtitle;
    /**
     * Slot 2, written from shortTermPrice.
     */
    public final TextView tvVipSubtitleTwo;
    public final TextView tvVip1Symbol;
    public final TextView tvVip1Time;
    public final TextView tvVip2DayPrice;
    /**
     * Slot 5, written from yearPriceYuan.
     */
    public final TextView tvVip2Price;
    /**
     * Slot 4, written from yearPrice.
     */
    public final TextView tvVip2PriceOld;
    public final TextView tvVip2Symbol;
    public final TextView tvVip2Time;
    public final TextView tvVip3DayPrice;
    /**
     * Slot 7, written from monthPriceYuan; tvVip4DescOne gets the same string.
     */
    public final TextView tvVip3DescOne;
    /**
     * Slot 6, written from monthPrice; tvVip4DescTwo gets the same string.
     */
    public final TextView tvVip3DescTwo;
    public final TextView tvVip3Symbol;
    public final TextView tvVip3Time;
    public final TextView tvVip4DayPrice;
    public final TextView tvVip4DescOne;
    public final TextView tvVip4DescTwo;
    public final TextView tvVip4Symbol;
    public final TextView tvVip4Time;
    public final TextView tvVipExpire;
    // Other names for the views above, as the main version's VipActivity reads them.
    public final TextView tvOneDay, tvVipTitle, tvVipOldPrice, tvVipPrice, tvVipDetail, tvVipDesc;
    /**
     * Holds the last model passed to setViewModel and is null until then. While it is null,
     * executeBindings writes null text to every bound view it refreshes.
     */
    @Nullable
    private VipViewModel viewModel;
    
    /**
     * The 7 passed to the base class is the number of observable registration slots, matching
     * local ids 0–6 in onFieldChange. The -1 marks everything dirty until invalidateAll at the end
     * replaces it with 0x100.
     */
    public ActivityVipBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 7);
        this.mDirtyFlags = -1L;
        // The 38 slots cover indices 0–37: the root, the nine tag-located bound views and the 28
        // ids from sViewsWithIds.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 38, ActivityVipBinding.sIncludes, ActivityVipBinding.sViewsWithIds);
        this.ivPersonAvatar = (ImageView)mapBindings[12];
        this.ivUserLevel = (ImageView)mapBindings[16];
        this.layoutPersonInfo = (LinearLayout)mapBindings[11];
        this.layoutTopBack = (FrameLayout)mapBindings[10];
        this.layoutUserLevel = (LinearLayout)mapBindings[15];
        this.layoutVip1 = (LinearLayout)mapBindings[21];
        this.layoutVip2 = (LinearLayout)mapBindings[25];
        this.layoutVip3 = (LinearLayout)mapBindings[29];
        this.layoutVip4 = (LinearLayout)mapBindings[33];
        this.mboundView0 = (ScrollView)mapBindings[0];
        // Views located by binding tags have the tag cleared once mapped; views taken from
        // sViewsWithIds are left alone.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView)mapBindings[1];
        this.mboundView1.setTag(null);
        this.oneDayTv = (TextView)mapBindings[20];
        this.layoutOne = (LinearLayout)mapBindings[19];
        this.tvPersonFirst = (TextView)mapBindings[13];
        this.tvPersonSecond = (TextView)mapBindings[14];
        this.tvSubscribe = (TextView)mapBindings[37];
        this.tvUserLevel = (TextView)mapBindings[17];
        this.tvVip1DayPrice = (TextView)mapBindings[23];
        this.tvVipSubtitle = (TextView)mapBindings[3];
        this.tvVipSubtitle.setTag(null);
        this.tvVipSubtitleTwo = (TextView)mapBindings[2];
        this.tvVipSubtitleTwo.setTag(null);
        this.tvVip1Symbol = (TextView)mapBindings[24];
        this.tvVip1Time = (TextView)mapBindings[22];
        this.tvVip2DayPrice = (TextView)mapBindings[27];
        this.tvVip2Price = (TextView)mapBindings[5];
        this.tvVip2Price.setTag(null);
        this.tvVip2PriceOld = (TextView)mapBindings[4];
        this.tvVip2PriceOld.setTag(null);
        this.tvVip2Symbol = (TextView)mapBindings[28];
        this.tvVip2Time = (TextView)mapBindings[26];
        this.tvVip3DayPrice = (TextView)mapBindings[31];
        this.tvVip3DescOne = (TextView)mapBindings[7];
        this.tvVip3DescOne.setTag(null);
        this.tvVip3DescTwo = (TextView)mapBindings[6];
        this.tvVip3DescTwo.setTag(null);
        this.tvVip3Symbol = (TextView)mapBindings[32];
        this.tvVip3Time = (TextView)mapBindings[30];
        this.tvVip4DayPrice = (TextView)mapBindings[35];
        this.tvVip4DescOne = (TextView)mapBindings[9];
        this.tvVip4DescOne.setTag(null);
        this.tvVip4DescTwo = (TextView)mapBindings[8];
        this.tvVip4DescTwo.setTag(null);
        this.tvVip4Symbol = (TextView)mapBindings[36];
        this.tvVip4Time = (TextView)mapBindings[34];
        this.tvVipExpire = (TextView)mapBindings[18];
        // Each alias holds the same object as the field on its right, so text set through either
        // name shows on one widget. The five aliases other than tvOneDay are overwritten by
        // executeBindings whenever their slot is dirty.
        this.tvOneDay = this.oneDayTv;
        this.tvVipTitle = this.mboundView1;
        this.tvVipOldPrice = this.tvVip2PriceOld;
        this.tvVipPrice = this.tvVip2Price;
        this.tvVipDetail = this.tvVip3DescTwo;
        this.tvVipDesc = this.tvVip3DescOne;
        // Stores this binding on the root view so it can be found from that view later.
        this.setRootTag(root);
        // Queues the first full pass; until it runs, hasPendingBindings stays true and no text is
        // set.
        this.invalidateAll();
    }
    
    /**
     * Only a view whose tag is this layout's string is accepted. Any other tag, null included,
     * throws a RuntimeException naming that tag.
     */
    public static ActivityVipBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        if ("layout/activity_vip_0".equals(view.getTag())) {
            return new ActivityVipBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing loses nothing, because bit 0x100 is in every mask in
            // executeBindings. A full pass therefore rereads all seven fields and rewrites all
            // nine bound views.
            this.mDirtyFlags = 256L;
        }
        // The rebind runs executeBindings later, not inside this call.
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings takes the flags, and again after any
            // field change or new model.
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 4 is the view model variable. Any other id returns false, telling the caller this
        // binding has no such variable.
        switch (variableId) {
            default: {
                return false;
            }
            case 4: {
                this.setViewModel((VipViewModel)variable);
                return true;
            }
        }
    }
    
    /**
     * Bit 0x80 is in every slot mask. The next pass therefore rereads all seven fields from the
     * new model and moves each registration to that model's fields, or drops it when the model is
     * null.
     */
    public void setViewModel(@Nullable final VipViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x80L;
        }
        // Tells listeners on this binding that variable 4 changed before the rebind is queued.
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration in executeBindings, so 0–6
        // pick the handler for the field read in that slot; anything else is ignored.
        switch (localFieldId) {
            case 0: {
                return this.onChangeViewModelVipSubtitle((ObservableField<String>)object, fieldId);
            }
            case 1: {
                return this.onChangeViewModelVip2Price((ObservableField<String>)object, fieldId);
            }
            case 2: {
                return this.onChangeViewModelVip2PriceOld((ObservableField<String>)object, fieldId);
            }
            case 3: {
                return this.onChangeViewModelVipSubtitleTwo((ObservableField<String>)object, fieldId);
            }
            case 4: {
                return this.onChangeViewModelVipTitle((ObservableField<String>)object, fieldId);
            }
            case 5: {
                return this.onChangeViewModelVipDescOne((ObservableField<String>)object, fieldId);
            }
            case 6: {
                return this.onChangeViewModelVipDescTwo((ObservableField<String>)object, fieldId);
            }
            default: {
                return false;
            }
        }
    }
    
    /**
     * Slot 0, lifetimePrice, sets 0x1. fieldId 0 is the whole-object change an ObservableField
     * sends from set(); returning true makes the base class request a rebind, while any other id
     * returns false and asks for none.
     */
    private boolean onChangeViewModelVipSubtitle(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }
    
    /**
     * Slot 1, yearPriceYuan: sets 0x2, so only the 0x182 block and tvVip2Price are redone.
     */
    private boolean onChangeViewModelVip2Price(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }
    
    /**
     * Slot 2, yearPrice: sets 0x4, redoing tvVip2PriceOld.
     */
    private boolean onChangeViewModelVip2PriceOld(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }
    
    /**
     * Slot 3, shortTermPrice: sets 0x8, redoing tvVipSubtitleTwo.
     */
    private boolean onChangeViewModelVipSubtitleTwo(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 8L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }
    
    /**
     * Slot 4, shortTermPriceYuan: sets 0x10, redoing mboundView1.
     */
    private boolean onChangeViewModelVipTitle(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x10L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }
    
    /**
     * Slot 5, monthPriceYuan: sets 0x20, redoing both DescOne views.
     */
    private boolean onChangeViewModelVipDescOne(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x20L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }
    
    /**
     * Slot 6, monthPrice: sets 0x40, redoing both DescTwo views.
     */
    private boolean onChangeViewModelVipDescTwo(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x40L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are copied and zeroed under the lock. A change arriving during this pass then sets
        // new bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // A string stays null when its slot isn't dirty. The writes below use the same masks, so
        // null is only written when the model or field is absent.
        String vipSubtitle = null;
        String vip2Price = null;
        String vip2PriceOld = null;
        String vipSubtitleTwo = null;
        String vipTitle = null;
        String vipDescOne = null;
        String vipDescTwo = null;
        // The model is read once, so every slot in this pass uses the same model.
        final VipViewModel viewModel = this.viewModel;
        // The slots read VipViewModel's prices: card 1 lifetime, card 2 year, cards 3 and 4 month,
        // slot 2 the short-term (one-day) price; each card's struck text reads the "¥" original.
        // 0x1FF covers all nine bits; with none set, nothing is read.
        if ((dirtyFlags & 0x1FFL) != 0L) {
            // Mask 0x181 is the slot bit 0x1 plus 0x80 (new model) and 0x100 (full pass); each
            // block below follows this pattern with its own bit.
            if ((dirtyFlags & 0x181L) != 0L) {
                ObservableField<String> field = null;
                if (viewModel != null) {
                    field = viewModel.lifetimePrice;
                }
                // Registering even a null field drops the listener on the previous model's field.
                // With a real field, later set() calls come back to onFieldChange as local id 0.
                this.updateRegistration(0, field);
                if (field != null) {
                    vipSubtitle = field.get();
                }
            }
            // Example: yearPriceYuan.set(...) leads to onFieldChange(1, field, 0) and bit 0x2. On
            // the next pass, 0x2 & 0x1FF and 0x2 & 0x182 are nonzero while the other six masks
            // miss, so only tvVip2Price is rewritten.
            if ((dirtyFlags & 0x182L) != 0L) {
                ObservableField<String> field = null;
                if (viewModel != null) {
                    field = viewModel.yearPriceYuan;
                }
                this.updateRegistration(1, field);
                if (field != null) {
                    vip2Price = field.get();
                }
            }
            if ((dirtyFlags & 0x184L) != 0L) {
                ObservableField<String> field = null;
                if (viewModel != null) {
                    field = viewModel.yearPrice;
                }
                this.updateRegistration(2, field);
                if (field != null) {
                    vip2PriceOld = field.get();
                }
            }
            if ((dirtyFlags & 0x188L) != 0L) {
                ObservableField<String> field = null;
                if (viewModel != null) {
                    field = viewModel.shortTermPrice;
                }
                this.updateRegistration(3, field);
                if (field != null) {
                    vipSubtitleTwo = field.get();
                }
            }
            if ((dirtyFlags & 0x190L) != 0L) {
                ObservableField<String> field = null;
                if (viewModel != null) {
                    field = viewModel.shortTermPriceYuan;
                }
                this.updateRegistration(4, field);
                if (field != null) {
                    vipTitle = field.get();
                }
            }
            if ((dirtyFlags & 0x1A0L) != 0L) {
                ObservableField<String> field = null;
                if (viewModel != null) {
                    field = viewModel.monthPriceYuan;
                }
                this.updateRegistration(5, field);
                if (field != null) {
                    vipDescOne = field.get();
                }
            }
            if ((dirtyFlags & 0x1C0L) != 0L) {
                ObservableField<String> field = null;
                if (viewModel != null) {
                    field = viewModel.monthPrice;
                }
                this.updateRegistration(6, field);
                if (field != null) {
                    vipDescTwo = field.get();
                }
            }
        }
        // Each write repeats its slot's mask, so a view is touched only when its string was just
        // read.
        if ((dirtyFlags & 0x190L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView1, vipTitle);
        }
        if ((dirtyFlags & 0x181L) != 0L) {
            TextViewBindingAdapter.setText(this.tvVipSubtitle, vipSubtitle);
        }
        if ((dirtyFlags & 0x188L) != 0L) {
            TextViewBindingAdapter.setText(this.tvVipSubtitleTwo, vipSubtitleTwo);
        }
        if ((dirtyFlags & 0x182L) != 0L) {
            TextViewBindingAdapter.setText(this.tvVip2Price, vip2Price);
        }
        if ((dirtyFlags & 0x184L) != 0L) {
            TextViewBindingAdapter.setText(this.tvVip2PriceOld, vip2PriceOld);
        }
        // Both cards' first description lines show the same monthPriceYuan string.
        if ((dirtyFlags & 0x1A0L) != 0L) {
            TextViewBindingAdapter.setText(this.tvVip3DescOne, vipDescOne);
            TextViewBindingAdapter.setText(this.tvVip4DescOne, vipDescOne);
        }
        // Both cards' second description lines show the same monthPrice string.
        if ((dirtyFlags & 0x1C0L) != 0L) {
            TextViewBindingAdapter.setText(this.tvVip3DescTwo, vipDescTwo);
            TextViewBindingAdapter.setText(this.tvVip4DescTwo, vipDescTwo);
        }
    }
}
