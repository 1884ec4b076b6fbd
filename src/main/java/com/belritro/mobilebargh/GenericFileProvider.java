/*
 * Subclasses the support library's FileProvider, adding and overriding nothing.
 */
package com.belritro.mobilebargh;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
