package com.dalnotor.reggaevpn.ui

import ui.BaseActivity

/** The server editor that MainActivity.openServerEditor names. */
class ServerActivity : BaseActivity()
