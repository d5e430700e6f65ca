package com.dordavex.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class DateDialogConfirmListener implements View.OnClickListener {
    final DateDialog dialog;
    DateDialogConfirmListener(DateDialog dateDialog) {
        dialog = dateDialog;
    }

    @Override
    public void onClick(View view) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("selectedDate", dialog.selectedDate);
        // RESULT_OK is the only result code WriteCourseReviewActivity acts on. The key
        // must match the "selectedDate" it reads.
        dialog.setResult(Activity.RESULT_OK, resultIntent);
        dialog.finish();
    }
}
