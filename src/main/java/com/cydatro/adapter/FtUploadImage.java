package com.cydatro.adapter;

/**
 * Image-picker piece that Manager gives Helper; nothing in this code calls it yet.
 */
public class FtUploadImage {}
