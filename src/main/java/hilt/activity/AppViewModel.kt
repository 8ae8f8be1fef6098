/*
 * View model bound to the Application that adds nothing to BaseViewModel.
 */
package hilt.activity

import android.app.Application

import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel

class AppViewModel(app: Application) : BaseViewModel(app)
