// Stand-in for the shrunk name of the support library's Fragment, which the app's fragments extend.
// Built on android.app.Fragment: the short names the app calls hand on to the framework's members,
// and the framework's callbacks call the short names the app overrides.
package a.b.f.a;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class i extends Fragment {

    // Members the app calls

    /** The host activity. */
    public Activity h() {
        return getActivity();
    }

    public Resources z() {
        return getResources();
    }

    public String F(int resId) {
        return getString(resId);
    }

    public Bundle m() {
        return getArguments();
    }

    public Context o() {
        return getContext();
    }

    public boolean G() {
        return getUserVisibleHint();
    }

    public void p1(Intent intent) {
        startActivity(intent);
    }

    public void r1(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public void f1(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    public void Z0(View view) {
        registerForContextMenu(view);
    }

    // Callbacks the app overrides: the framework calls them through these bridges

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return e0(inflater, container, savedInstanceState);
    }

    /** Builds the fragment's view; none by default. */
    public View e0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        U(requestCode, resultCode, data);
    }

    public void U(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        V(activity);
    }

    public void V(Activity activity) {
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return Z(item);
    }

    /** A context menu item was chosen; false lets other fragments see it. */
    public boolean Z(MenuItem item) {
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        d0(menu, inflater);
    }

    public void d0(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return o0(item);
    }

    /** An options menu item was chosen; false when not handled. */
    public boolean o0(MenuItem item) {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        u0();
    }

    /** A step after the view exists (once per created view). */
    public void u0() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        v0(outState);
    }

    public void v0(Bundle outState) {
    }
}
