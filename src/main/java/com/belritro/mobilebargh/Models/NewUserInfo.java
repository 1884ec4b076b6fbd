package com.belritro.mobilebargh.Models;

/**
 * The new owner's data in a name-change request, handed between its steps through
 * IRequestChangeListener; no step fills it yet.
 */
public class NewUserInfo {
}
