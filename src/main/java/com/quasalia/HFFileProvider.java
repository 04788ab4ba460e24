/*
 * Subclasses the support library's FileProvider without adding anything, so it behaves exactly
 * like it.
 */
package com.quasalia;

import android.support.v4.content.FileProvider;

public class HFFileProvider extends FileProvider
{
}
