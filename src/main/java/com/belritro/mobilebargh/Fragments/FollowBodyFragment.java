/*
 * Declares an empty class with no fields or methods.
 */
package com.belritro.mobilebargh.Fragments;

public class FollowBodyFragment {

}
