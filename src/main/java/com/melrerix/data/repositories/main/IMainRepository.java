/*
 * Adds nothing to the contract of IBaseMainRepository.
 */
package com.melrerix.data.repositories.main;

public interface IMainRepository extends IBaseMainRepository {

}
