package com.zm.king.scan.ocr.ui.camera

import androidx.appcompat.app.AppCompatActivity

class CameraActivity : AppCompatActivity()
