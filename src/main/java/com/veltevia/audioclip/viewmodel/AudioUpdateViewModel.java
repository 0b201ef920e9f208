/*
 * Backs a screen that trims a range and walks through a list of audio items. The four plus and
 * minus commands move startTime and endTime one step at a time. They keep start below end and end
 * at or below totalDuration, and each press posts its own event. loadItems turns the JSON held in
 * chosenPath into MergeItemViewModel entries in items, and drags in the adapter reorder that list.
 * advanceToPlayable then walks items from currentIndex, loading each one. It gathers the paths of
 * unplayable items in inputPaths and publishes the first playable item, or the end of the list,
 * through finishEvent. loadItems must run before prepareItems, nextCommand or nextItem, since
 * items starts empty.
 */
package com.veltevia.audioclip.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.adapter.MergeAdapter;
import com.veltevia.audioclip.model.MusicInfo;
import com.veltevia.audioclip.viewmodel.item.MergeItemViewModel;
import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.binding.command.BindingAction;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.util.LogUtil;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioUpdateViewModel extends BaseViewModel {
    /**
     * Calls BaseViewModel.finish and does nothing else.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            AudioUpdateViewModel.this.finish();
        }
    });
    public ObservableField<String> title = new ObservableField("");
    public ObservableField<String> chosenPath = new ObservableField("");
    public ObservableField<String> outputPath = new ObservableField("");
    public ObservableField<String> progressText = new ObservableField("50%");
    public ObservableField<String> speedText = new ObservableField("X1.0");
    /**
     * startTime, endTime and totalDuration start unset, so the screen must set all three before
     * any plus or minus command unboxes them.
     */
    public ObservableField<Integer> startTime = new ObservableField<>();
    public ObservableField<Integer> endTime = new ObservableField<>();
    public ObservableField<Integer> totalDuration = new ObservableField<>();
    public ObservableBoolean isRemax = new ObservableBoolean();
    /**
     * Each of these four events is posted on every press, even when the bounds stop the value from
     * changing.
     */
    public MutableLiveData<AudioUpdateViewModel> startMinusEvent = new MutableLiveData();
    public MutableLiveData<AudioUpdateViewModel> startPlusEvent = new MutableLiveData();
    public MutableLiveData<AudioUpdateViewModel> endMinusEvent = new MutableLiveData();
    public MutableLiveData<AudioUpdateViewModel> endPlusEvent = new MutableLiveData();
    /**
     * Lowers startTime by one but never below 0. For example, 3 becomes 2 and 0 stays 0.
     */
    public BindingCommand startMinusCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            AudioUpdateViewModel.this.startMinusEvent.postValue(AudioUpdateViewModel.this);
            if (AudioUpdateViewModel.this.startTime.get() != 0) {
                int startTimeNumber = AudioUpdateViewModel.this.startTime.get() - 1;
                AudioUpdateViewModel.this.startTime.set(startTimeNumber);
            }
        }
    });
    /**
     * Raises startTime only if the result stays strictly below endTime. With start 4 and end 6 it
     * goes to 5; with start 5 and end 6 it stays 5, so start never reaches end.
     */
    public BindingCommand startPlusCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            LogUtil.log("starttime--->", AudioUpdateViewModel.this.startTime.get());
            AudioUpdateViewModel.this.startPlusEvent.postValue(AudioUpdateViewModel.this);
            int starttimeNumber = AudioUpdateViewModel.this.startTime.get();
            if (starttimeNumber + 1 < AudioUpdateViewModel.this.endTime.get()) {
                AudioUpdateViewModel.this.startTime.set(starttimeNumber + 1);
            }
        }
    });
    /**
     * Lowers endTime only if the result stays strictly above startTime. With start 2 and end 4 it
     * goes to 3, then stops.
     */
    public BindingCommand endMinusCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            AudioUpdateViewModel.this.endMinusEvent.postValue(AudioUpdateViewModel.this);
            int endtimeNumber = AudioUpdateViewModel.this.endTime.get();
            if (endtimeNumber - 1 > AudioUpdateViewModel.this.startTime.get()) {
                AudioUpdateViewModel.this.endTime.set(endtimeNumber - 1);
            }
        }
    });
    /**
     * Raises endTime by one up to totalDuration inclusive. With end 9 and total 10 it becomes 10,
     * and further presses leave it there.
     */
    public BindingCommand endPlusCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            AudioUpdateViewModel.this.endPlusEvent.postValue(AudioUpdateViewModel.this);
            LogUtil.log("timea--->", AudioUpdateViewModel.this.totalDuration.get());
            int endtimeNumber = AudioUpdateViewModel.this.endTime.get();
            int totalDurationNumber = AudioUpdateViewModel.this.totalDuration.get();
            if (endtimeNumber < totalDurationNumber) {
                AudioUpdateViewModel.this.endTime.set(endtimeNumber + 1);
            }
        }
    });
    /**
     * The move listener for this adapter is installed in loadItems, which keeps items in step with
     * the rows the adapter moves.
     */
    public MergeAdapter adapter = new MergeAdapter();
    public ItemBinding<MergeItemViewModel> itemBinding = ItemBinding.of(1, R.layout.merge_item);
    /**
     * Kept in the order parseMusicMap produced, then changed only by drag swaps; currentIndex
     * indexes into this list.
     */
    public ObservableArrayList<MergeItemViewModel> items = new ObservableArrayList();


    public AudioUpdateViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 组件销毁
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        // Runs after the base cleanup, so every item is released when the view model is discarded,
        // whether or not the screen already called release.
        release();
    }

    /**
     * Frees what each item holds; the screen calls it on stop, and onCleared at the end.
     */
    public void release() {
        Iterator<MergeItemViewModel> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            MergeItemViewModel item = iterator.next();
            item.release();
        }
    }

    /**
     * 解析音乐JSON为map
     *
     * @param json JSON文本
     * @return 音乐map，解析失败时为null
     */
    public LinkedHashMap<String, MusicInfo> parseMusicMap(String json) {
        // Reads each top-level key's value back as text and decodes it with Gson into a MusicInfo.
        // The LinkedHashMap keeps the keys in the order JSONObject.keys yields them. For example,
        // {"a":{...},"b":{...}} gives two entries, a then b.
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> it = jsonObject.keys();
            LinkedHashMap<String, MusicInfo> jsonMap = new LinkedHashMap<>();
            while (it.hasNext()) {
                String key = it.next();
                // getString returns a nested object as its JSON text, which Gson then parses into
                // the model.
                String valueJSON = jsonObject.getString(key);
                jsonMap.put(key, new Gson().fromJson(valueJSON, MusicInfo.class));
            }
            return jsonMap;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加载文件并创建ItemViewModel
     */
    public void loadItems() {
        // chosenPath must hold the JSON map at this point, not a file path; advanceToPlayable
        // later overwrites it with a single path.
        LinkedHashMap<String, MusicInfo> musicMap = parseMusicMap(this.chosenPath.get());
        Iterator<Map.Entry<String, MusicInfo>> entryIterator = musicMap.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry<String, MusicInfo> entry = entryIterator.next();
            // Adds one item per map entry, in map order. items is not cleared first, so a second
            // call appends the same entries again.
            this.items.add(new MergeItemViewModel(this, entry.getValue()));
        }
        this.adapter.setOnItemMovedListener(new MergeAdapter.OnItemMovedListener() {
            /**
             * 项目移动回调
             */
            @Override
            public void onItemMoved(int fromPosition, int toPosition) {
                // For adjacent positions such as 2 and 3, swapping is the same as moving one row.
                // It keeps items matching what the adapter shows before the adapter is told about
                // the move.
                Collections.swap(AudioUpdateViewModel.this.items, fromPosition, toPosition); //交换数据位置
                AudioUpdateViewModel.this.adapter.notifyItemMoved(fromPosition, toPosition);
            }
        });
    }

    /**
     * 准备所有子项
     */
    public void prepareItems() {
        // Loads every item in list order. advanceToPlayable also loads each item it visits, so an
        // item can be loaded by both paths.
        Iterator<MergeItemViewModel> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            MergeItemViewModel itemViewModel = iterator.next();
            itemViewModel.load();
        }
    }

    /**
     * Resumes the walk at the current index without stepping forward. nextItem, by contrast, first
     * steps past the current item.
     */
    public BindingCommand nextCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            AudioUpdateViewModel.this.advanceToPlayable();
        }
    });
    /**
     * Posted both when a playable item is found and when the list runs out; observers tell the two
     * cases apart by isFinished.
     */
    public MutableLiveData<AudioUpdateViewModel> finishEvent = new MutableLiveData<>();
    public ObservableField<String> currentStartTime = new ObservableField("");
    public ObservableField<String> currentEndTime = new ObservableField("");
    public ObservableField<Integer> currentIndex = new ObservableField(0);
    /**
     * Collects the paths of skipped items in the order they were visited; nothing here clears it.
     */
    public ObservableArrayList<String> inputPaths = new ObservableArrayList<>();
    public ObservableBoolean isFinished = new ObservableBoolean();

    /**
     * Steps past the item just handled, for example from 2 to 3, and then continues the search
     * from there.
     */
    public void nextItem() {
        int index = this.currentIndex.get() + 1;
        this.currentIndex.set(index);
        this.advanceToPlayable();
    }

    /**
     * Starting at currentIndex, skips items that are not playable and records their paths in
     * inputPaths. It stops at the first playable item or at the end. Each skipped item adds one
     * level of recursion.
     */
    private void advanceToPlayable() {
        int count = this.items.size();

        // An index at or past the end, including any index on an empty list, ends the walk.
        if (this.currentIndex.get() < count) {
            this.isFinished.set(false);
            MergeItemViewModel itemViewModel = this.items.get(this.currentIndex.get());
            // Loading comes before the isPlayable check, so the flag reflects this load.
            itemViewModel.load();
            LogUtil.log("ji---->", itemViewModel.isPlayable.get());

            if (itemViewModel.isPlayable.get()) {
                // 已加载并可播放：更新UI并通知开始
                this.currentStartTime.set(itemViewModel.startTime.get());
                this.currentEndTime.set(itemViewModel.endTime.get());
                // From here on, chosenPath holds this item's path instead of the original JSON.
                this.chosenPath.set(itemViewModel.info.getPath());
                this.finishEvent.postValue(this);
            } else {
                // Trace: with items [A unplayable, B playable] and index 0, A's path is added and
                // the index becomes 1, then B is published and inputPaths is [A].
                this.inputPaths.add(itemViewModel.info.getPath());
                int index = this.currentIndex.get() + 1;
                this.currentIndex.set(index);
                this.advanceToPlayable();
            }

        } else {
            // isFinished is set before the post so that observers of finishEvent read true.
            this.isFinished.set(true);
            this.finishEvent.postValue(this);
        }
    }
}
