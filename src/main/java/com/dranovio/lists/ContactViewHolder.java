package com.dranovio.lists;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranovio.widget.HeaderView;

/** The views of one row of ContactAdapter, looked up once per row view. */
final class ContactViewHolder {

	final ContactAdapter adapter;
	/**
	 * Each view stays null until its setter has run. The getters do no lookup of their own, so the
	 * row code must set every view when it inflates a row, before any getter is read.
	 */
	private HeaderView userIcon;
	private TextView userName;
	private ImageView onlineState;
	private ImageView headerIconPlay;
	private RelativeLayout defenceLayout;
	private ProgressBar defenceProgress;
	private ImageView defenceStateImage;
	private RelativeLayout editButton;
	private RelativeLayout musicPanel;
	private RelativeLayout settingsButton;
	private RelativeLayout musicOperate;
	private ImageView musicPlayButton;
	private ImageView musicLastButton;
	private ImageView musicNextButton;
	private ImageView musicVolCutButton;
	private ImageView musicVolAddButton;

	/**
	 * One holder serves one row view for that view's whole life, recycling included. So every view
	 * it keeps must be a child of that row view, or a recycled row would update another row's
	 * widgets.
	 */
	ContactViewHolder(ContactAdapter adapter) {
		this.adapter = adapter;
	}

	void setUserIcon(HeaderView view) {
		userIcon = view;
	}

	/**
	 * Returns null if setUserIcon was never called. The same holds for every getter in this class.
	 */
	HeaderView userIcon() {
		return userIcon;
	}

	void setUserName(TextView view) {
		userName = view;
	}

	TextView userName() {
		return userName;
	}

	void setOnlineState(ImageView view) {
		onlineState = view;
	}

	ImageView onlineState() {
		return onlineState;
	}

	void setHeaderIconPlay(ImageView view) {
		headerIconPlay = view;
	}

	ImageView headerIconPlay() {
		return headerIconPlay;
	}

	void setDefenceLayout(RelativeLayout view) {
		defenceLayout = view;
	}

	RelativeLayout defenceLayout() {
		return defenceLayout;
	}

	void setDefenceProgress(ProgressBar view) {
		defenceProgress = view;
	}

	ProgressBar defenceProgress() {
		return defenceProgress;
	}

	void setDefenceStateImage(ImageView view) {
		defenceStateImage = view;
	}

	ImageView defenceStateImage() {
		return defenceStateImage;
	}

	void setEditButton(RelativeLayout view) {
		editButton = view;
	}

	RelativeLayout editButton() {
		return editButton;
	}

	void setMusicPanel(RelativeLayout view) {
		musicPanel = view;
	}

	RelativeLayout musicPanel() {
		return musicPanel;
	}

	void setSettingsButton(RelativeLayout view) {
		settingsButton = view;
	}

	RelativeLayout settingsButton() {
		return settingsButton;
	}

	void setMusicOperate(RelativeLayout view) {
		musicOperate = view;
	}

	RelativeLayout musicOperate() {
		return musicOperate;
	}

	void setMusicPlayButton(ImageView view) {
		musicPlayButton = view;
	}

	ImageView musicPlayButton() {
		return musicPlayButton;
	}

	void setMusicLastButton(ImageView view) {
		musicLastButton = view;
	}

	ImageView musicLastButton() {
		return musicLastButton;
	}

	void setMusicNextButton(ImageView view) {
		musicNextButton = view;
	}

	ImageView musicNextButton() {
		return musicNextButton;
	}

	void setMusicVolCutButton(ImageView view) {
		musicVolCutButton = view;
	}

	ImageView musicVolCutButton() {
		return musicVolCutButton;
	}

	void setMusicVolAddButton(ImageView view) {
		musicVolAddButton = view;
	}

	ImageView musicVolAddButton() {
		return musicVolAddButton;
	}
}
