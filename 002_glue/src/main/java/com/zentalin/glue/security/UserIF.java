package com.zentalin.glue.security;

/**
 * <code>UserDetails</code>.
 *
 */
public interface UserIF {
	/**
	 * Returns the userId of this <code>User</code>
	 *
	 * @return userId
	 */
	public String getUserId();
	
	/**
     * set the userId of user
     * @param newUserId
     */
    public void setUserId(String newUserId);    
    
    /**
     * get first name of user
     * @return firstName
     */
    public String getFirstName();
    
    /**
	 * sets the first name of user
	 * @param firstName
	 */
	public void setFirstName(String firstName);
	
	/**
     * Returns the middle initial of this <code>User</code>
     *
     * @return middleInitial
     */
    public String getMiddleInitial();
    
    /**
     * sets middle initial of user
     *
     * @param middleInitial
     */
    public void setMiddleInitial(String middleInitial);
    
    /**
	 * sets the last name of the user.
	 * @param lastName
	 */
	public void setLastName (String lastName);
	
	/**
	 * Returns the lastName of this <code>User</code>
	 * 
	 * @return lastName
	 **/
	public String getLastName();
	
	/**
	 * Returns the full name of this <code>User</code>
	 * 
	 * @return full name
	 **/
	public String getFullName();
	
	/**
	 * Returns the mobilePhone of this <code>User</code>
	 *
	 * @return mobilePhone
	 **/
	public String getMobilePhone();
	
	/**
	 * sets the mobilePhone of the user.
	 *  
	 * @param mobilePhone
	 */
	public void setMobilePhone(String mobilePhone);
	
	/**
	 * Returns the email address of this <code>User</code>
	 *
	 * @return emailAddress
	 **/
	public String getEmailAddress();
	
	/**
	 * Sets the email address of this <code>User</code>
	 *
	 * @param emailAddress
	 **/
	public void setEmailAddress(String emailAddress);	

}
