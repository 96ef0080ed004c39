package com.mm.android.phone.favorite.view;

import androidx.fragment.app.FragmentActivity;

/** Adds a channel to a favourite group under a new name. */
public class FavoriteNewNameActivity extends FragmentActivity {
}
