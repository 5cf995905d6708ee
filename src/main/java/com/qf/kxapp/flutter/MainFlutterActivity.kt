package com.qf.kxapp.flutter

import com.seltalio.plugin.flutter.SFlutterActivity

/**
 *  desc   : flutter页面
 */
class MainFlutterActivity :SFlutterActivity()
