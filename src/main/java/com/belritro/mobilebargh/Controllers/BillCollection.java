/*
 * Keeps an in-memory list of BillRecord rows loaded with BillRecord.listAll and shares it through
 * one lazily created instance. It builds display lists from that list: the face list shows a
 * title, or the id when the title is empty, and the spinner list shows "id (title)". The add and
 * remove methods write to storage at once, set the sync flag through PreferencesHelper and start a
 * SyncBills task. The face and spinner lists are the same list objects on every call, cleared and
 * refilled, so a reference a caller holds changes with each later call.
 */
package com.belritro.mobilebargh.Controllers;

import android.content.Context;
import android.text.TextUtils;

import com.belritro.mobilebargh.Models.BillRecord;
import com.belritro.mobilebargh.Networking.Tasks.SyncBills;

import java.util.ArrayList;

public class BillCollection {
    private ArrayList<BillRecord> mBills;
    /**
     * Reused list refilled by getFace, notifyDataSetChanged and notifyFaceChanged.
     */
    private ArrayList<String> mFaceArray;
    private ArrayList<String> mSpinnerArray;

    /**
     * Null until setCurrentBill runs or getCurrentBill picks a default, and reset to null by
     * remove when that bill is removed.
     */
    private BillRecord mCurrentBill;
    private static BillCollection sBillCollection;

    /**
     * The context argument is not used; the first call builds the instance, which loads all stored
     * records.
     */
    public static BillCollection get(Context context) {
        if (sBillCollection == null) {
            sBillCollection = new BillCollection();
        }
        return sBillCollection;
    }

    private BillCollection() {
        mFaceArray = new ArrayList<>();
        mSpinnerArray = new ArrayList<>();
        // The cast succeeds only when listAll returns an ArrayList; any other List type throws
        // ClassCastException.
        mBills = (ArrayList<BillRecord>) BillRecord.listAll(BillRecord.class);
    }

    /**
     * Saves each record in the list; bills already removed are deleted and no longer in the list.
     */
    public void saveChanges() {
        for (BillRecord bill : mBills)
            bill.save();
    }

    public void setCurrentBill(BillRecord newBill) {
        mCurrentBill = newBill;
    }

    /**
     * Falls back to the first bill and keeps it as current; returns null when there are no bills.
     */
    public BillRecord getCurrentBill() {
        if (mCurrentBill == null) {
            if (mBills != null && mBills.size() > 0) {
                mCurrentBill = mBills.get(0);
            }
        }
        return mCurrentBill;
    }

    public ArrayList<BillRecord> getBills() {
        return mBills;
    }

    /**
     * Returns a new list each call, in the same order as mBills.
     */
    public ArrayList<String> getBillIds() {
        ArrayList<String> list = new ArrayList<>();
        for (BillRecord bill : mBills) {
            list.add(bill.mBillId);
        }
        return list;
    }

    /**
     * Example: title "Home" gives "Home"; a null or empty title with id "123" gives "123".
     */
    public ArrayList<String> getFace() {
        mFaceArray.clear();
        for (BillRecord bill : mBills) {
            if (TextUtils.isEmpty(bill.mBillTitle))
                mFaceArray.add(bill.mBillId);
            else
                mFaceArray.add(bill.mBillTitle);
        }
        return mFaceArray;
    }

    /**
     * Example: id "123" with title "Home" gives "123 (Home)", and an empty title gives just "123".
     */
    public ArrayList<String> getSpinnerArray() {
        mSpinnerArray.clear();
        for (BillRecord bill : mBills) {
            if (TextUtils.isEmpty(bill.mBillTitle))
                mSpinnerArray.add(bill.mBillId);
            else
                mSpinnerArray.add(bill.mBillId + " (" + bill.mBillTitle + ")");
        }
        return mSpinnerArray;
    }

    /**
     * Replaces the in-memory records with freshly loaded ones, so mCurrentBill can still point to
     * an old object; the spinner list is rebuilt only on the next getSpinnerArray call.
     */
    public void notifyDataSetChanged() {
        mBills = new ArrayList<>();
        mBills = (ArrayList<BillRecord>) BillRecord.listAll(BillRecord.class);
        mFaceArray.clear();
        for (BillRecord bill : mBills) {
            // A null title or one equal to "" falls back to the id, the same rule getFace applies.
            if (bill.mBillTitle == null || bill.mBillTitle.equalsIgnoreCase(""))
                mFaceArray.add(bill.mBillId);
            else
                mFaceArray.add(bill.mBillTitle);
        }
    }

    public void notifyFaceChanged() {
        mFaceArray.clear();
        for (BillRecord bill : mBills) {
            if (bill.mBillTitle == null || bill.mBillTitle.equalsIgnoreCase(""))
                mFaceArray.add(bill.mBillId);
            else
                mFaceArray.add(bill.mBillTitle);
        }
    }

    /**
     * key must be non-empty, since charAt(0) throws on "". A key starting with a digit tries ids
     * first, then titles, so "12" returns the bill with id "12" before one titled "12". Any other
     * key is matched on titles only. All matching ignores case and returns the first hit or null.
     */
    public BillRecord find(String key) {
        // if key starts with a digit
        if (key.charAt(0) >= '0' && key.charAt(0) <= '9') {
            // first search matches on bill id
            BillRecord bill;
            for (BillRecord b : mBills) {
                if (b.mBillId.equalsIgnoreCase(key)) {
                    bill = b;
                    return bill;
                }
            }

            // if no matches then search matches on bill title
            for (BillRecord b : mBills) {
                if (b.mBillTitle != null && b.mBillTitle.equalsIgnoreCase(key)) {
                    bill = b;
                    return bill;
                }
            }

            return null;
        }else {
            // search matches on bill title
            for (BillRecord b : mBills) {
                if (b.mBillTitle != null && b.mBillTitle.equalsIgnoreCase(key)) {
                    return b;
                }
            }
            return null;
        }
    }

    /**
     * First bill whose id equals id, ignoring case, or null.
     */
    public BillRecord findBillById(String id) {
        for (BillRecord b : mBills) {
            if (b.mBillId.equalsIgnoreCase(id))
                return b;
        }
        return null;
    }

    public BillRecord findBillByTitle(String title) {
        for (BillRecord b : mBills) {
            if (b.mBillTitle != null && b.mBillTitle.equalsIgnoreCase(title))
                return b;
        }
        return null;
    }

    /**
     * Saves before adding to the list; every call marks sync as needed and starts a new SyncBills
     * task.
     */
    public void add(BillRecord bill) {
        bill.save();
        mBills.add(bill);
        PreferencesHelper.setOption(PreferencesHelper.KEY_SYNC_NECESSARY, true);
        new SyncBills().execute();
    }

    /**
     * Clears the current selection first, so getCurrentBill then falls back to the first remaining
     * bill.
     */
    public void remove(BillRecord bill) {
        if (mCurrentBill != null && mCurrentBill.equals(bill))
            mCurrentBill = null;
        mBills.remove(bill);
        bill.delete();
        PreferencesHelper.setOption(PreferencesHelper.KEY_SYNC_NECESSARY, true);
        new SyncBills().execute();
    }
}
