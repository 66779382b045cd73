/*
 * Base activity that sets up the top bar and view binding after each setContentView and forwards
 * permission results to PermissionCenter. It keeps each object API_REQUEST gets from obs.f(), and
 * on destroy runs c_2.c, then the superclass, then API_DISPOSE over that list.
 */
package com.cyrato.ammeter.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.format.PermissionCenter;

import app.export.c_2;

import f.a.h_2;
import f.a.s.b;

import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.components.IRetrofitApi;
import rose.android.jlib.widget.bar.TopBar;

public class  BaseActivity extends AppCompatActivity implements IRetrofitApi {

	public TopBar topBar;

	private List<b> disposables = new ArrayList<>();

	private void initTopBar() {
		// Lookup and setup errors are printed and ignored; ButterKnife.bind sits outside the try,
		// so binding still runs if the top bar part throws.
		try {
			topBar = (TopBar) findViewById(R.id._topb_);
			if (topBar != null) {
				if (topBar._tb_ != null) {
					setSupportActionBar(topBar._tb_);
				}
				topBar.navigation(v -> finish());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ButterKnife.bind(this);
	}

	@Override
	public void API_DISPOSE() {
		for (b disposable : disposables) {
			// Skips null entries and those whose b() already returns true; entries stay in the
			// list after a() runs.
			if (disposable != null && !disposable.b()) {
				disposable.a();
			}
		}
	}

	@Override
	public void API_REQUEST(h_2 obs) {
		b disposable = obs.f();
		disposables.add(disposable);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		c_2.a(this);
	}

	@Override
	public void onDestroy() {
		c_2.c(this);
		super.onDestroy();
		API_DISPOSE();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionCenter.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}


	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Runs after the layout is set, since findViewById and binding need the inflated views.
		initTopBar();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initTopBar();
	}

}
