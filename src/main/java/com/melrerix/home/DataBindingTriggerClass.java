package com.melrerix.home;

//This class is needed to trigger data binding
public class DataBindingTriggerClass {
}
