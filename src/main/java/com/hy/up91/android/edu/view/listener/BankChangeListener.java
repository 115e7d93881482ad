package com.hy.up91.android.edu.view.listener;

/**
 * The user chose another question bank.
 */
public interface BankChangeListener {
    void onBankChanged(int bankId);
}
