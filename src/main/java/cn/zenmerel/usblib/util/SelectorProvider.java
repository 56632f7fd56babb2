package cn.zenmerel.usblib.util;

import androidx.core.content.FileProvider;

/**
 * Inherits all FileProvider behaviour and adds no members of its own.
 */
public class SelectorProvider extends FileProvider {
}
