package com.melmetec.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetec.icore.BaseActivity;
import com.melmetec.icore.model.employee.Employee;
import com.melmetec.printerlib.MD5Hash;

/**
 * The till's lock screen: no cashier is signed in while it shows, and Back doesn't leave it. A
 * cashier signs in by their PIN and the catalog opens; a PIN that is no cashier's is refused.
 */
public class BlockActivity extends BaseActivity {

    private EditText pin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = getResources().getDimensionPixelSize(R.dimen.form_item_vertical_padding);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText(R.string.block_title);
        pin = new EditText(this);
        pin.setId(R.id.pin);
        pin.setHint(R.string.block_pin_hint);
        pin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        Button signIn = new Button(this);
        signIn.setId(R.id.sign_in);
        signIn.setText(R.string.block_sign_in);
        signIn.setOnClickListener(v -> signIn(pin.getText().toString().trim()));

        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addView(title, params);
        layout.addView(pin, params);
        layout.addView(signIn, params);
        setContentView(layout);
    }

    private void signIn(String enteredPin) {
        Employee employee = findByPin(enteredPin);
        if (employee == null) {
            pin.setError(getString(R.string.block_wrong_pin));
            return;
        }
        RetailApp.getInstance().getSettings().setEmployeeId(employee.getId());
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private static Employee findByPin(String enteredPin) {
        if (enteredPin.isEmpty()) {
            return null;
        }
        for (Employee employee : RetailApp.getInstance().getRepository().readSync(Employee.class)) {
            // The catalog sync stores each cashier's PIN as its MD5 hash (ShiftService sends it on).
            if (MD5Hash.getHash(enteredPin).equals(employee.getPin())) {
                return employee;
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // The till stays locked until a cashier signs in.
    }
}
