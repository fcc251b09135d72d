package com.melrerix.home.core;

//This class is needed to trigger data binding
public class DataBindingTriggerClass {
}
