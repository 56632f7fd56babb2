/*
 * Handles a surrounding-text delete on an Editable by widening the region to cover whole
 * EmojiSpans, and logs profile-install results under the ProfileInstaller tag. deleteSurrounding
 * is static and uses only its arguments.
 */
package text.edit;

import android.text.Editable;
import android.text.Selection;
import android.util.Log;

import androidx.customview.widget.d_2;
import androidx.emoji2.text.EmojiSpan;

import profile.InstallCallback;
import textinput.EditorInputConnection;

/**
 * 描述: 软键盘删除光标两侧文本时处理表情跨度，并输出配置文件安装结果的日志.
 *
 */
public final class TextDeleter implements d_2, InstallCallback {

    /**
     * TextDeleter的两个实例对象
     */
    public static TextDeleter primaryInstance, secondaryInstance;

    /**
     * 删除区域包含表情跨度时，将区域扩展到完整的跨度后删除并返回true；否则返回false.
     */
    public static boolean deleteSurrounding(EditorInputConnection connection, Editable content, int beforeLength, int afterLength, boolean inCodePoints) {
        // Null content or negative lengths return false before the text is touched.
        if (content == null) {
            return false;
        }
        if (beforeLength < 0) {
            return false;
        }
        if (afterLength < 0) {
            return false;
        }
        // Selection bounds are -1 when the Editable has no selection.
        int left = Selection.getSelectionStart(content);
        int right = Selection.getSelectionEnd(content);
        if (left == -1) {
            return false;
        }
        if (right == -1) {
            return false;
        }
        // Only a collapsed cursor is handled; a selected range returns false.
        if (left != right) {
            return false;
        }
        // In code-point mode a surrogate pair counts as one unit, so both scans walk char by char
        // and check pairing.
        if (inCodePoints) {
            /* Calculate the beginning of the deletion region */
            int maxLeft = Math.max(beforeLength, 0);
            int textLength = content.length();
            if (left < 0 || textLength < left || maxLeft < 0) {
                left = -1;
            } else {
                // chopped means a low surrogate was passed and the next char to the left must be
                // its high surrogate.
                boolean chopped = false;
                int totalLeft = 0;
                while (true) {
                    if (totalLeft == maxLeft) {
                        break;
                    }
                    // Example: text "a" plus one emoji pair, cursor 3, beforeLength 1: index 2 is
                    // low so chopped; index 1 is high so totalLeft becomes 1 and left ends at 1.
                    left--;
                    if (left < 0) {
                        // Reaching the start clamps to 0, so fewer code points than asked is fine,
                        // unless it stops inside a pair.
                        left = chopped ? -1 : 0;
                        break;
                    }
                    char leftChar = content.charAt(left);
                    if (chopped) {
                        // A low surrogate without a high one before it makes the text malformed
                        // here, so left becomes -1.
                        if (!Character.isHighSurrogate(leftChar)) {
                            left = -1;
                            break;
                        } else {
                            totalLeft++;
                            chopped = false;
                        }
                    } else if (Character.isSurrogate(leftChar)) {
                        // A high surrogate met first while moving left has no low partner after
                        // it, so it is unpaired.
                        if (Character.isHighSurrogate(leftChar)) {
                            left = -1;
                            break;
                        } else {
                            chopped = true;
                        }
                    }
                    else {
                        totalLeft++;
                    }
                }
            }

            /* Calculate the end of the deletion region */
            int maxRight = Math.max(afterLength, 0);
            textLength = content.length();
            if (right < 0 || textLength < right || maxRight < 0) {
                right = -1;
            } else {
                // Mirrors the left scan: chopped now means a high surrogate was passed and the
                // next char must be low.
                boolean chopped = false;
                int totalRight = 0;
                while (true) {
                    if (totalRight == maxRight) {
                        break;
                    }
                    // Reaching the text end stops with right at textLength, again unless it stops
                    // inside a pair.
                    if (right >= textLength) {
                        if (chopped) {
                            right = -1;
                        }
                        break;
                    }
                    char rightChar = content.charAt(right);
                    if (chopped) {
                        if (!Character.isLowSurrogate(rightChar)) {
                            right = -1;
                            break;
                        } else {
                            totalRight++;
                            right++;
                            chopped = false;
                        }
                    }
                    else if (Character.isSurrogate(rightChar)) {
                        if (Character.isLowSurrogate(rightChar)) {
                            right = -1;
                            break;
                        } else {
                            chopped = true;
                            right++;
                        }
                    }
                    else {
                        totalRight++;
                        right++;
                    }
                }
            }
            // Any unpaired surrogate on either side cancels the whole delete.
            if (left == -1 || right == -1) {
                return false;
            }
        }
        else {
            // Code-unit mode just clamps to the text, e.g. cursor 5 with beforeLength 10 gives
            // left 0.
            left = Math.max(left - beforeLength, 0);
            right = Math.min(right + afterLength, content.length());
        }

        /* Extend the deletion region so that it does not split a span */
        EmojiSpan[] spans = content.getSpans(left, right, EmojiSpan.class);
        // The method acts only when an EmojiSpan overlaps the region; the region then grows to cover
        // every such span whole. Otherwise nothing is deleted and false is returned.
        if (spans != null && spans.length > 0) {
            // Each overlapping span pulls the edges out, e.g. region 4..5 with a span at 3..5
            // becomes 3..5.
            for (int i = 0; i < spans.length; i++) {
                EmojiSpan span = spans[i];
                int start = content.getSpanStart(span);
                int end = content.getSpanEnd(span);
                left = Math.min(start, left);
                right = Math.max(end, right);
            }
            /* Calculate the intersection of the deletion region and the text */
            left = Math.max(left, 0);
            right = Math.min(right, content.length());
            // connection is used only on this path, so it may be null whenever no EmojiSpan
            // overlaps.
            connection.beginBatchEdit();
            /* Delete the region */
            content.delete(left, right);
            connection.endBatchEdit();
            return true;
        }
        return false;
    }

    @Override
    public void onDiagnostic() {
        // Logs a fixed debug line.
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void onResult(int resultCode, Object t) {
        // Codes outside the switch, such as 0 or 9, keep msg empty and log an empty debug line.
        String msg = "";
        switch (resultCode) {
            case 4:
                msg = "RESULT_NOT_WRITABLE";/* 存储空间不可写*/
                break;
            case 1:
                msg = "RESULT_INSTALL_SUCCESS";/* 安装成功 */
                break;
            case 2:
                msg = "RESULT_ALREADY_INSTALLED";/* 已经安装过 */
                break;
            case 3:
                msg = "RESULT_UNSUPPORTED_ART_VERSION";/* 不支持的ART版本 */
                break;
            case 5:
                msg = "RESULT_DESIRED_FORMAT_UNSUPPORTED";/* 文件资源格式不被支持 */
                break;
            case 6:
                msg = "RESULT_BASELINE_PROFILE_NOT_FOUND";/* 基础资源文件不存在 */
                break;
            case 7:
                msg = "RESULT_IO_EXCEPTION";/* I/O异常*/
                break;
            case 8:
                msg = "RESULT_PARSE_EXCEPTION";/* 解析异常*/
                break;
            case 10:
                msg = "RESULT_INSTALL_SKIP_FILE_SUCCESS";/* 存在跳过文件且安装成功 */
                break;
            case 11:
                msg = "RESULT_DELETE_SKIP_FILE_SUCCESS";/* 存在跳过文件且删除成功 */
                break;
        }
        // Codes 6, 7 and 8 log at error level with t as the Throwable, so for them t must be a
        // Throwable or null.
        if ((resultCode == 6) || (resultCode == 7) || (resultCode == 8)) {
            Log.e("ProfileInstaller", msg, (Throwable) t);
        } else {
            Log.d("ProfileInstaller", msg);
        }
    }
}
