/*
 * Shows a fixed loading layout and nothing more; it keeps no state, reads no arguments and
 * registers no listeners.
 */
package com.dranovio.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranovio.babycam.R;

public final class LoadingFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loading, container, false);
    }
}
