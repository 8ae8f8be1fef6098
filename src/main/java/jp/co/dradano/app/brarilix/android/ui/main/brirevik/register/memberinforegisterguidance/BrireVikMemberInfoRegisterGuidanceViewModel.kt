package jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.memberinforegisterguidance

import android.app.Application
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel

/**
 * ViewModel of [BrireVikMemberInfoRegisterGuidanceActivity].
 */
class BrireVikMemberInfoRegisterGuidanceViewModel(app: Application) :
    BaseViewModel(app)
