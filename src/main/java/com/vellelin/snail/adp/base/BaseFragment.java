/*
 * Abstract fragment base that adds no behaviour yet, giving subclasses a shared parent.
 */
package com.vellelin.snail.adp.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
