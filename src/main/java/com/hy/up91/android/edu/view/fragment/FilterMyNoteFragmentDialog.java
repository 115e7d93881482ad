/*
 * Lets the user narrow the notes list with three spinners filled from a CatalogName passed in the
 * arguments under CATALOG_NAME. Both chapter spinners begin with an "all" entry, so spinner
 * position p maps to list index p - 1, and position 0 means no filter at that level. Choosing a
 * first-level chapter rebuilds the second-level spinner from that chapter's children. The confirm
 * button reads all three choices into a MyNoteSelectionCondition, writes it to an ObjectCache,
 * posts the change event and closes the dialog.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.hy.up91.android.edu.model.MyNoteSelectionCondition;
import com.hy.up91.android.edu.service.model.note.CatalogName;
import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter of the notes list: first and second level chapter and the kind of note. Confirming saves
 * the condition for the course and user and posts "my_note_select_condition_change".
 */
public class FilterMyNoteFragmentDialog extends AssistDialogFragment implements View.OnClickListener {

    private CatalogName catalogName;
    private Spinner firstSpinner;
    private Spinner secondSpinner;
    private Spinner typeSpinner;
    /**
     * Parallel to the first spinner's entries minus the leading "all" entry: spinner position 3 is
     * firstItems.get(2).
     */
    private final List<CatalogName.CatalogNameItem> firstItems = new ArrayList<>();
    /**
     * Rebuilt on every first-level choice, so it always matches what the second spinner lists.
     */
    private final List<CatalogName.CatalogNameItem> secondItems = new ArrayList<>();

    public FilterMyNoteFragmentDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The bundle must carry the CatalogName under CATALOG_NAME; arguments set this way survive the
     * fragment being re-created.
     */
    public static FilterMyNoteFragmentDialog newInstance(Bundle bundle) {
        FilterMyNoteFragmentDialog dialog = new FilterMyNoteFragmentDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_filter_my_note;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // With no catalogue, both chapter spinners hold only "all" and the note types come from
        // the noteTypeName resource array.
        catalogName = (CatalogName) getArguments().getSerializable("CATALOG_NAME");
        firstSpinner = findView(R.id.sp_first_catalog);
        secondSpinner = findView(R.id.sp_second_catalog);
        typeSpinner = findView(R.id.sp_note_type);
        findView(R.id.btn_filter_confirm).setOnClickListener(this);

        List<String> firstNames = new ArrayList<>();
        firstNames.add(getString(R.string.all_catalog));
        if (catalogName != null && catalogName.getFirstCatalogNameList() != null) {
            for (CatalogName.CatalogNameItem item : catalogName.getFirstCatalogNameList()) {
                firstItems.add(item);
                firstNames.add(item.getCatalogName());
            }
        }
        firstSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, firstNames));
        // Each change of first-level choice rebuilds the second-level spinner, and its new adapter
        // puts it back on "all".
        firstSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showSecondCatalogs(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        String[] types = catalogName != null ? catalogName.getNoteTypeList(getActivity())
                : getResources().getStringArray(R.array.noteTypeName);
        typeSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, types));
        // Fills the second spinner straight away so it shows at least the "all" entry before any
        // choice is made.
        showSecondCatalogs(0);
    }

    private void showSecondCatalogs(int firstPosition) {
        secondItems.clear();
        List<String> names = new ArrayList<>();
        names.add(getString(R.string.all_catalog));
        // Position 0 is "all", so no children are listed. A position above 0 also means
        // catalogName is non-null, because without it the first spinner only has the "all" entry.
        if (firstPosition > 0 && catalogName.getSecondCatalogNameMap() != null) {
            // Children are found by the parent's name, so two first-level chapters with the same
            // name get the same child list.
            List<CatalogName.CatalogNameItem> items = catalogName.getSecondCatalogNameMap()
                    .get(firstItems.get(firstPosition - 1).getCatalogName());
            if (items != null) {
                for (CatalogName.CatalogNameItem item : items) {
                    secondItems.add(item);
                    names.add(item.getCatalogName());
                }
            }
        }
        secondSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, names));
    }

    @Override
    public void onClick(View v) {
        MyNoteSelectionCondition condition = new MyNoteSelectionCondition();
        int first = firstSpinner.getSelectedItemPosition();
        int second = secondSpinner.getSelectedItemPosition();
        // Position 0 stores null, meaning all chapters at that level; first = 2 stores
        // firstItems.get(1).
        condition.setFirstCatalogNameItem(first > 0 ? firstItems.get(first - 1) : null);
        condition.setSecondCatalogNameItem(second > 0 ? secondItems.get(second - 1) : null);
        // The note type is stored as the text shown in the spinner, not as an index.
        condition.setNoteTypeName(String.valueOf(typeSpinner.getSelectedItem()));
        // The key joins course id and user id: course 12 and user 345 give
        // MY_NOTE_SELECTION_CONDITION12_345, so each user keeps one condition per course.
        String key = "MY_NOTE_SELECTION_CONDITION" + AssistModule.INSTANCE.getUserState().getCourseId() + "_"
                + AssistModule.INSTANCE.getUserState().getUserId();
        new ObjectCache<String, MyNoteSelectionCondition>(AppContext2.getContext(), "MY_NOTE_SELECTION_CONDITION",
                MyNoteSelectionCondition.class).put(key, condition);
        // Posted after the cache write, so a listener that reloads the condition on this event
        // reads the new one.
        EventBus2.post("my_note_select_condition_change");
        dismiss();
    }
}
