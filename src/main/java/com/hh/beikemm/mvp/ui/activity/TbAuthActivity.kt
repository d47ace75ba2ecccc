package com.hh.beikemm.mvp.ui.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * 淘宝授权 page of the Taobao path, which the app no longer takes: an empty screen.
 */
class TbAuthActivity : AppCompatActivity()
