/*
 * Inflates the home layout and, once the view exists, wires three rows to open other screens with
 * explicit intents built from the host activity.
 */
package com.Studio.Mytechnology.emicalculators.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.Studio.Mytechnology.emicalculators.Activity.GSTCalculatorActivity;
import com.Studio.Mytechnology.emicalculators.Activity.ProVersionActivity;
import com.Studio.Mytechnology.emicalculators.R;

/**
 * The Home tab's page: one entry each for the GST calculator, profit and loss and the pro version.
 */
public class HomeFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment machinery, which adds the returned view
        // itself; attaching here as well would add it twice.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Listeners are set in onViewCreated because the rows exist only after inflation;
        // getActivity serves as the Context of each intent.
        view.findViewById(R.id.fragment_home_tv_gst_calculator).setOnClickListener(v -> startActivity(new Intent(getActivity(), GSTCalculatorActivity.class)));
        view.findViewById(R.id.fragment_home_tv_profit_loss).setOnClickListener(v -> startActivity(new Intent(getActivity(), profit_loss.class)));
        view.findViewById(R.id.fragment_home_tv_pro_version).setOnClickListener(v -> startActivity(new Intent(getActivity(), ProVersionActivity.class)));
    }
}
