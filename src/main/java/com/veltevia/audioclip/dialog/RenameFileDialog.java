/*
 * Renames the file at a given path to a new name in the output directory, keeping its extension.
 * onCreate splits the current name into base and extension and prefills the field. Confirm
 * validates the input, checks for a clash, renames the file, notifies the media scanner and
 * reports the new name and path. Cancel and each successful outcome call the listener, while
 * validation and rename failures show a toast and leave the dialog open.
 */
package com.veltevia.audioclip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.veltevia.audioclip.common.StoragePaths;
import com.veltevia.audioclip.databinding.InputNameDialogBinding;
import com.xinqidian.adcommon.util.ToastUtil;

import java.io.File;

/**
 * 重命名文件对话框 - 用于修改文件名称，支持冲突检测和系统文件库同步
 */
public class RenameFileDialog extends Dialog {
    private String path;
    private RenameFileListener listener;
    private InputNameDialogBinding binding;
    private Context context;

    /**
     * Filled in onCreate from the source file name and used both to prefill the field and to
     * detect an unchanged name.
     */
    private String baseName;
    private String extension;

    private RenameFileDialog(Context context, String path) {
        super(context);
        this.context = context;
        this.path = path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化视图绑定
        binding = InputNameDialogBinding.inflate(LayoutInflater.from(context), null, false);
        setContentView(binding.getRoot());

        // 设置对话框属性
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Taps outside do not close it, so the cancel button, which reports onCancelled, is the
        // usual way out.
        setCanceledOnTouchOutside(false);

        // 解析文件名和扩展名
        try {
            File sourceFile = new File(path);
            String fullName = sourceFile.getName();
            // A name with no dot is all base name, with no extension.
            int dotIndex = fullName.lastIndexOf(".");
            if (dotIndex < 0) {
                dotIndex = fullName.length();
            }
            // For track.mp3, the base is track and the extension is .mp3.
            baseName = fullName.substring(0, dotIndex);
            extension = fullName.substring(dotIndex);

            binding.etName.setText(baseName);
            binding.etName.setSelection(baseName.length());
        } catch (Exception e) {
            // 忽略解析错误
        }

        // 取消按钮
        binding.btnCancel.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCancelled();
            }
            dismiss();
        });

        // 确定按钮 - 执行重命名操作
        binding.btnConfirm.setOnClickListener(view -> {
            // Trimmed before the checks, so input made only of spaces counts as empty.
            String newName = binding.etName.getText().toString().trim();

            if (TextUtils.isEmpty(newName)) {
                ToastUtil.show("请输入文件名称");
                return;
            }

            // 名称未修改
            if (newName.equals(baseName)) {
                // An unchanged name closes the dialog and reports the original base name and path
                // without touching the disk.
                dismiss();
                if (listener != null) {
                    listener.onRenamed(baseName, path);
                }
                return;
            }

            // 检查新文件是否已存在
            File targetFile = new File(StoragePaths.outputDir, newName + extension);
            // The target always lands in the output directory, even when the source lives
            // elsewhere; new name clip2 with extension .mp3 checks outputDir/clip2.mp3.
            if (targetFile.exists()) {
                ToastUtil.show("存在同名文件，请修改输入名称!");
                return;
            }

            // 执行重命名
            File sourceFile = new File(path);
            // When the source no longer exists, nothing is renamed, but the listener still
            // receives the new name and target path.
            if (!sourceFile.exists()) {
                dismiss();
                if (listener != null) {
                    listener.onRenamed(newName, targetFile.getAbsolutePath());
                }
                return;
            }

            boolean renamed = false;
            try {
                // renameTo returns false or throws on failure; either way renamed stays false and
                // the failure toast is shown.
                renamed = sourceFile.renameTo(targetFile);
            } catch (Exception e) {
                // 重命名失败
            }

            if (renamed) {
                // 同步系统文件库
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The new file is indexed and the old name's entry dropped.
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    scanIntent.setData(Uri.fromFile(targetFile));
                    context.sendBroadcast(scanIntent);
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(sourceFile)));
                } else {
                    // Below KitKat, a media-mounted broadcast on the output directory asks for
                    // that whole folder to be rescanned.
                    Intent scanIntent = new Intent();
                    scanIntent.setAction(Intent.ACTION_MEDIA_MOUNTED);
                    scanIntent.setData(Uri.fromFile(new File(StoragePaths.outputDir)));
                    context.sendBroadcast(scanIntent);
                }
                dismiss();
                if (listener != null) {
                    listener.onRenamed(newName, targetFile.getAbsolutePath());
                }
            } else {
                ToastUtil.show("操作失败，请修改输入名称!");
            }
        });
    }

    public RenameFileDialog setListener(RenameFileListener listener) {
        this.listener = listener;
        return this;
    }

    public static RenameFileDialog create(Context context, String path) {
        return new RenameFileDialog(context, path);
    }

    /**
     * 重命名文件回调接口
     */
    public interface RenameFileListener {
        void onRenamed(@NonNull String newName, @NonNull String newPath);

        void onCancelled();
    }
}
