/*
 * Holds up to eight photo files for one request as plain mutable fields, with no checks on what is
 * stored. Four of them, the national card front and back, the identity card and the commitment,
 * have getter and setter pairs. The three ownership documents and the other document have only
 * setters.
 */
package com.belritro.mobilebargh.Models;

import java.io.File;

/**
 * The photos of a request's documents, each a JPEG file the request screens saved; null until taken.
 */
public class PersonalDocumentInfo {
    /**
     * Each field stays null until its setter runs, and a setter given null clears the file again.
     */
    private File nationalCartFront;
    private File nationalCartBehind;
    private File identityCart;
    private File commitment;
    private File ownershipDoc1;
    private File ownershipDoc2;
    private File ownershipDoc3;
    private File other;

    public File getNationalCartFront() {
        return nationalCartFront;
    }

    public void setNationalCartFront(File nationalCartFront) {
        this.nationalCartFront = nationalCartFront;
    }

    public File getNationalCartBehind() {
        return nationalCartBehind;
    }

    public void setNationalCartBehind(File nationalCartBehind) {
        this.nationalCartBehind = nationalCartBehind;
    }

    public File getIdentityCart() {
        return identityCart;
    }

    public void setIdentityCart(File identityCart) {
        this.identityCart = identityCart;
    }

    public File getCommitment() {
        return commitment;
    }

    public void setCommitment(File commitment) {
        this.commitment = commitment;
    }

    /**
     * The three ownership documents are separate slots, and setting one leaves the other two
     * untouched.
     */
    public void setOwnershipDoc1(File ownershipDoc1) {
        this.ownershipDoc1 = ownershipDoc1;
    }

    public void setOwnershipDoc2(File ownershipDoc2) {
        this.ownershipDoc2 = ownershipDoc2;
    }

    public void setOwnershipDoc3(File ownershipDoc3) {
        this.ownershipDoc3 = ownershipDoc3;
    }

    public void setOther(File other) {
        this.other = other;
    }
}
