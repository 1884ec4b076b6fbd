/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.belritro.mobilebargh;

public class DataBindingInfo {
}
