package com.melrerix.download.file;

//This class is needed to trigger data binding
public class DataBindingTriggerClass {
}
