/*
 * Renames an audio file into the output directory, checking on every keystroke whether the new
 * name is free. The caller sets the MusicInfo and a listener, then shows the dialog. onCreate
 * splits the name into base and extension, and the text watcher recomputes nameTaken and
 * targetFile. Confirm moves the source to targetFile and asks the media scanner to rescan both the
 * old and new paths, and the listener fires after the scan of the new path completes.
 */
package com.veltevia.audioclip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.common.StoragePaths;
import com.veltevia.audioclip.databinding.RenameCheckBinding;
import com.veltevia.audioclip.model.MusicInfo;
import com.xinqidian.adcommon.util.ToastUtil;

import java.io.File;

/**
 * 重命名文件对话框 - 用于修改音频文件名称，支持实时重名检测
 */
public class RenameCheckDialog extends Dialog {
    /**
     * Starts true, so confirm does nothing until the user edits the text into a name that is free.
     */
    private boolean nameTaken = true;
    private MusicInfo musicInfo;
    private Context context;
    private RenameCheckBinding binding;
    private OnRenameListener listener;
    /**
     * Extension including its dot, kept from the original name and appended to every candidate
     * name.
     */
    private String extension;
    /**
     * Last file checked by isNameTaken; renameFile moves the source onto this path, so it reflects
     * the latest text change.
     */
    private File targetFile;

    private RenameCheckDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RenameCheckBinding.inflate(LayoutInflater.from(context), null, false);
        setContentView(binding.getRoot());
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // 初始化文件名显示
        if (musicInfo != null && !TextUtils.isEmpty(musicInfo.getName())) {
            // Splits at the last dot: for song.live.mp3 the field shows song.live and the
            // extension is .mp3, and the cursor goes to the end of the base name.
            String fullName = musicInfo.getName();
            int dotIndex = fullName.lastIndexOf(".");
            String baseName = fullName.substring(0, dotIndex);
            extension = fullName.substring(dotIndex);

            binding.etName.setText(baseName);
            binding.etName.setSelection(baseName.length());
        }

        // 监听输入变化 - 实时重名检测
        binding.etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 空名称或已存在视为重名
                nameTaken = editable.length() == 0 || isNameTaken(editable.toString());

                // Both outcomes update the hint and the confirm background, so the button's look
                // matches whether a click will act.
                if (nameTaken) {
                    binding.tvHint.setText("该名称已存在");
                    binding.btnConfirm.setBackgroundResource(R.drawable.shape_confirm_unselect);
                } else {
                    binding.tvHint.setText("");
                    binding.btnConfirm.setBackgroundResource(R.drawable.shape_confirm_select);
                }
            }
        });

        // 取消按钮
        binding.btnCancel.setOnClickListener(view -> dismiss());

        // 确定按钮 - 仅在名称不冲突时执行重命名
        binding.btnConfirm.setOnClickListener(view -> {
            // While nameTaken is true the click is ignored and the dialog stays open for further
            // editing.
            if (!nameTaken) {
                renameFile();
                dismiss();
            }
        });
    }

    public RenameCheckDialog setMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
        return this;
    }

    public RenameCheckDialog setListener(OnRenameListener listener) {
        this.listener = listener;
        return this;
    }

    public static RenameCheckDialog create(Context context) {
        return new RenameCheckDialog(context);
    }

    /**
     * 检测名称是否已被占用
     *
     * @param inputName 用户输入的名称（不含扩展名）
     * @return true 表示名称已存在
     */
    private boolean isNameTaken(String inputName) {
        try {
            // The input is trimmed before the extension is added: for input " mix " with extension
            // .mp3, the checked file is mix.mp3 in StoragePaths.outputDir. Any exception while
            // building or checking the path counts as taken.
            targetFile = new File(StoragePaths.outputDir, inputName.trim() + extension);
            return targetFile.exists();
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 执行文件重命名操作
     */
    private void renameFile() {
        try {
            File sourceFile = new File(musicInfo.getPath());
            // A failed rename is reported and nothing is scanned.
            if (!sourceFile.renameTo(targetFile)) {
                ToastUtil.show("重命名失败");
                return;
            }
            // Held in a final local so the scan callback can compare each reported path against
            // the new file's path.
            final String target = targetFile.getAbsolutePath();

            // 通知系统扫描文件
            MediaScannerConnection.scanFile(context, new String[]{
                            sourceFile.getAbsolutePath(),
                            targetFile.getAbsolutePath()},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            // Called once per scanned path; the new file's scan reports the rename.
                            if (listener != null && target.equals(path)) {
                                listener.onRenamed();
                            }
                        }
                    });
        } catch (Exception e) {
            ToastUtil.show("重命名失败");
        }
    }

    /**
     * 重命名结果回调接口
     */
    public interface OnRenameListener {
        void onRenamed();
    }
}
