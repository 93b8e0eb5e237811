package com.db4o;

import com.db4o.ext.Db4oIOException;
import com.db4o.query.Predicate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for db4o, which no registry serves here: the objects stored in one file. Every change
 * writes them all to the file at once, with Java serialization.
 */
public class ObjectContainer
{
	private final File file;
	private final List<Object> objects;

	@SuppressWarnings("unchecked")
	ObjectContainer(String path)
	{
		this.file = new File(path);
		if (!this.file.exists())
		{
			this.objects = new ArrayList<Object>();
			write();
			return;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(this.file)))
		{
			this.objects = (List<Object>) in.readObject();
		}
		catch (IOException | ClassNotFoundException exception)
		{
			throw new Db4oIOException(exception);
		}
	}

	/**
	 * Stores a new object, or writes the changes of one stored already.
	 * 
	 * @param object the object
	 */
	public void store(Object object)
	{
		if (indexOf(object) < 0)
		{
			this.objects.add(object);
		}
		write();
	}

	/**
	 * Removes a stored object; another one, or null, is ignored.
	 * 
	 * @param object the stored object
	 */
	public void delete(Object object)
	{
		int index = indexOf(object);
		if (index >= 0)
		{
			this.objects.remove(index);
			write();
		}
	}

	/**
	 * @param template an object whose set fields (not null, or a primitive other than its default)
	 *            the results must equal
	 * @return the stored objects of the template's class that match it
	 */
	public <E> ObjectSet<E> queryByExample(Object template)
	{
		return select(candidate -> template.getClass().isInstance(candidate) && matches(template, candidate));
	}

	/**
	 * @param predicate the native query
	 * @return the stored objects of the predicate's candidate type that it matches
	 */
	@SuppressWarnings("unchecked")
	public <E> ObjectSet<E> query(Predicate<E> predicate)
	{
		Class<?> extentType = extentType(predicate);
		return select(candidate -> extentType.isInstance(candidate) && predicate.match((E) candidate));
	}

	@SuppressWarnings("unchecked")
	private <E> ObjectSet<E> select(java.util.function.Predicate<Object> test)
	{
		List<E> result = new ArrayList<E>();
		for (Object candidate : this.objects)
		{
			if (test.test(candidate))
			{
				result.add((E) candidate);
			}
		}
		return new ObjectSet<E>(result);
	}

	/**
	 * Nothing is left to write: every change is in the file already.
	 */
	public void close()
	{
	}

	private int indexOf(Object object)
	{
		for (int i = 0; i < this.objects.size(); i++)
		{
			if (this.objects.get(i) == object)
			{
				return i;
			}
		}
		return -1;
	}

	private void write()
	{
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(this.file)))
		{
			out.writeObject(this.objects);
		}
		catch (IOException exception)
		{
			throw new Db4oIOException(exception);
		}
	}

	private static boolean matches(Object template, Object candidate)
	{
		try
		{
			for (Class<?> type = template.getClass(); type != null; type = type.getSuperclass())
			{
				for (Field field : type.getDeclaredFields())
				{
					if (Modifier.isStatic(field.getModifiers()))
					{
						continue;
					}
					field.setAccessible(true);
					Object value = field.get(template);
					Object unset = field.getType().isPrimitive()
							? Array.get(Array.newInstance(field.getType(), 1), 0) : null;
					if (value != null && !value.equals(unset) && !value.equals(field.get(candidate)))
					{
						return false;
					}
				}
			}
			return true;
		}
		catch (IllegalAccessException exception)
		{
			throw new IllegalStateException(exception);
		}
	}

	/**
	 * The candidate type is the parameter of the most derived match method that the compiler did
	 * not generate.
	 */
	private static Class<?> extentType(Predicate<?> predicate)
	{
		for (Class<?> type = predicate.getClass(); ; type = type.getSuperclass())
		{
			for (Method method : type.getDeclaredMethods())
			{
				if (method.getName().equals("match") && method.getParameterCount() == 1 && !method.isBridge())
				{
					return method.getParameterTypes()[0];
				}
			}
		}
	}
}
